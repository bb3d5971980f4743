package app.launcher;

import com.daldebex.usergochoose.ui.activity.CameraActivity;

// Default cancel handling for camera callbacks: nothing to do.
public final class CameraCancelNotifier {
    /**
     * Intentionally empty, so a cancelled capture leaves the caller's state unchanged.
     */
    public static void notifyCancelled(CameraActivity.OnCameraListener callback) {}
}
