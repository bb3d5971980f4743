/*
 * Click callbacks for positive and negative buttons, with no checked exceptions declared.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface DialogClickListener {
    void onPositive(BaseDialog dialog);
    void onNegative(BaseDialog dialog);
}
