/*
 * Receives the entered text on confirm, or a notice on cancel.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface InputOneCallback {
    void onConfirm(BaseDialog dialog, String content);
    void onCancel(BaseDialog dialog);
}
