package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * InputAmountDialog's callbacks; both receive the dialog after it has been dismissed.
 */
public interface AmountListener {
    /**
     * amount arrives as text, and any parsing or validation is left to the implementer.
     */
    void onConfirm(BaseDialog dialog, String amount);
    void onCancel(BaseDialog dialog);
}
