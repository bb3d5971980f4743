/*
 * Camera listener that sends a captured photo file to the fees-complaint screen it holds. A cancel
 * does nothing.
 */
package app.launcher;

import com.daldebex.usergochoose.ui.activity.CameraActivity;
import com.daldebex.usergochoose.ui.activity.FeesComplaintsActivity;

import java.io.File;

public final class FeesComplaintsCallback implements CameraActivity.OnCameraListener {
    /**
     * The screen to notify, fixed at construction. The callback keeps it referenced for as long as
     * the camera holds this listener.
     */
    private final FeesComplaintsActivity feesComplaintsActivity;

    public FeesComplaintsCallback(FeesComplaintsActivity feesComplaintsActivity2) {
        this.feesComplaintsActivity = feesComplaintsActivity2;
    }

    @Override
    public final void onCaptured(File file) {
        // Hands the file to onPhotoCaptured without checking it. Any null or existence check is
        // left to the receiving screen.
        this.feesComplaintsActivity.onPhotoCaptured(file);
    }

   @Override
    public void onCancel() {
        // Nothing to do: cancelling leaves the complaint screen untouched.
    }
}
