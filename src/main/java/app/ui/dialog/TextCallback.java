/*
 * Three hooks: cancel, show, and confirm carrying the entered string.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

// ===== 文本输入框回调 =====
public interface TextCallback {
    void onCancel(BaseDialog dialog);

    void onShow(BaseDialog dialog);

    void onConfirm(BaseDialog dialog, String content);
}
