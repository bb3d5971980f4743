/*
 * Routes camera results back to the image picker. A captured file goes to
 * ImageSelectActivity.onCameraCaptured, and a cancel is passed, together with this callback, to
 * CameraCancelNotifier.notifyCancelled.
 */
package app.launcher;

import com.daldebex.usergochoose.ui.activity.CameraActivity;
import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;

import java.io.File;

public final class CameraImageCallback implements CameraActivity.OnCameraListener {

    private final ImageSelectActivity activity;

    public CameraImageCallback(ImageSelectActivity activity) {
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
