/*
 * Confirmation listener for the return-car dialog. When the dialog is confirmed, it closes the
 * ride order through the activity it holds.
 */
package app.launcher;

import com.daldebex.usergochoose.ui.activity.RidingActivity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.ReturnCarListener;

public class RidingCallback implements ReturnCarListener {
    public final RidingActivity ridingActivity;

    public RidingCallback(RidingActivity ridingActivity2) {
        this.ridingActivity = ridingActivity2;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // The dialog argument is not used. Every confirm calls callCloseOrder on the stored
        // activity.
        RidingActivity.callCloseOrder(this.ridingActivity);
    }
}
