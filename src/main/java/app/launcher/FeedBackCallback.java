/*
 * Receives the results of an image picker and hands the selected images to the feedback screen it
 * holds. A cancelled pick goes to ImageSelectCancelNotifier.
 */
package app.launcher;

import com.daldebex.usergochoose.ui.activity.FeedBackActivity;
import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;

import java.util.List;

public final class FeedBackCallback implements ImageSelectActivity.OnImageSelectListener {
    private final FeedBackActivity feedBackActivity;

    public FeedBackCallback(FeedBackActivity feedBackActivity2) {
        this.feedBackActivity = feedBackActivity2;
    }

    @Override
    public final void onImagesSelected(List list) {
        // Passes the list to addImage exactly as received. Nothing here checks it for null,
        // emptiness or duplicates.
        this.feedBackActivity.addImage(list);
    }

    @Override
    public void onCancel() {
        // Passes this listener to the shared cancel notifier rather than handling the cancel here.
        ImageSelectCancelNotifier.notifyCancelled(this);
    }
}
