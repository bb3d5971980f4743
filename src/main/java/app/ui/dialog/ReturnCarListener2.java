/*
 * Callback told, with the dialog, once a car return has succeeded.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface ReturnCarListener2 {
    void onReturned(BaseDialog dialog);
}
