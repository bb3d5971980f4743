/*
 * Callback interface that hands over a dialog on confirmation.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface ReturnCarListener {
    void onConfirm(BaseDialog dialog);
}
