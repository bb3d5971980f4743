/*
 * Callback for a dialog choosing a position, or being cancelled.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface DialogCallback {

    void onSelect(BaseDialog dialog, int position);

    void onCancel(BaseDialog dialog);

}
