package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * Pair of confirm and cancel callbacks, each receiving the BaseDialog dialog involved.
 */
public interface DialogListener {
    void onConfirm(BaseDialog dialog);

    void onCancel(BaseDialog dialog);
}
