/*
 * Click callbacks for positive and negative buttons; the negative one may throw
 * NoSuchMethodException.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface AppDialogListener {
    void onPositive(BaseDialog dialog);
    void onNegative(BaseDialog dialog) throws NoSuchMethodException;
}
