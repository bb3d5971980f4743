/*
 * Callback handing over the dialog when the user confirms, as in logout.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface ConfirmListener2 {
    void onConfirm(BaseDialog dialog);
}
