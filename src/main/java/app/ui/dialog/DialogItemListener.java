/*
 * Callback pair reporting which list position a dialog selected or dismissed.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

@SuppressWarnings("unused")
public interface DialogItemListener {

    void onItemSelected(BaseDialog dialog, int position);

    void onItemDismissed(BaseDialog dialog, int position);
}
