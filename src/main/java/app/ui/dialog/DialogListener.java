package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * Pair of show and dismiss callbacks, each receiving the BaseDialog dialog involved.
 */
public interface DialogListener {
    void onShow(BaseDialog dialog);

    void onDismiss(BaseDialog dialog);
}
