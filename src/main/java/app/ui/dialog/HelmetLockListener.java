package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * HelmetLockDialog's submit button (forced return with the helmet fee).
 */
public interface HelmetLockListener {
    /**
     * The dialog is passed in so the implementer can act on it, for example by dismissing it.
     */
    void onSubmit(BaseDialog dialog);
}
