/*
 * Callbacks that AppRidingDialog fires after it dismisses itself, one for each button.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

//带确认和放弃回调
public interface ConfirmListener {
    void onConfirm2(BaseDialog dialog);
    void onCancel2(BaseDialog dialog);
}
