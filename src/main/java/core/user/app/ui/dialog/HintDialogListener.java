package core.user.app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * HintDialog's confirm button; closing the dialog is left to the listener.
 */
public interface HintDialogListener {
    /**
     * Call dismiss on the given dialog when done, because HintDialog leaves it open.
     */
    void onConfirm(BaseDialog dialog);
}
