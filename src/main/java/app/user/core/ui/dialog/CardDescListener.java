package app.user.core.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * CardDescDialog's confirm button; the dialog is already dismissed when it is called.
 */
public interface CardDescListener {
    /**
     * It is called once per confirm tap; the close button never calls it.
     */
    void onConfirm(BaseDialog dialog);
}
