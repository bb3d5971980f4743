package app.launcher;

import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;

// Default cancel handling for image selection callbacks: nothing to do.
public final class ImageSelectCancelNotifier {
    /**
     * Intentionally empty, so a cancelled selection leaves the caller's state unchanged.
     */
    public static void notifyCancelled(ImageSelectActivity.OnImageSelectListener callback) {}
}
