/*
 * Routes camera results to the video picker. A captured file goes to
 * VideoSelectActivity.onCameraCaptured, and a cancel is passed, with this callback, to
 * CameraCancelNotifier.notifyCancelled.
 */
package app.launcher;

import com.daldebex.usergochoose.ui.activity.CameraActivity;
import com.daldebex.usergochoose.ui.activity.VideoSelectActivity;

import java.io.File;

public final class VideoSelectCameraCallback implements CameraActivity.OnCameraListener {

    private final VideoSelectActivity activity;

    public VideoSelectCameraCallback(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptured(File file) {
        activity.onCameraCaptured(file);
    }

    @Override
    public void onCancel() {
        CameraCancelNotifier.notifyCancelled(this);
    }
}
