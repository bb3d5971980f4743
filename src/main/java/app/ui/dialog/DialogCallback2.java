/*
 * Callbacks for confirming a dialog and for a selected year, month and day.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface DialogCallback2 {
    void onConfirm(BaseDialog dialog);
    void onSelected(BaseDialog dialog, int year, int month ,int day);
}
