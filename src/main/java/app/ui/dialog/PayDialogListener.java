/*
 * Callbacks CardPayOkDialog invokes, after dismissing, for its confirm or cancel button.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

@SuppressWarnings("unused")
public interface PayDialogListener {

    void onCancel(BaseDialog dialog);

    void onConfirm(BaseDialog dialog);
}
