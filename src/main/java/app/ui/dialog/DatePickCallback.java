/*
 * Callback for a date dialog: cancel, or a chosen year, month and day.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface DatePickCallback {
    void onCancel(BaseDialog dialog);

    void onDateSet(BaseDialog dialog, int year, int month, int day);
}
