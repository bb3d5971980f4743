/*
 * Callbacks for a dialog being shown and being dismissed.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface DialogEventListener {
    public void onShow(BaseDialog dialog);
    public void onDismiss(BaseDialog dialog);
}
