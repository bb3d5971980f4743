/*
 * Callback for dialog actions, one variant carrying two string arguments.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface DialogActionListener {

    void onActionWithArgs(BaseDialog dialog,String cakeId,String imageUrl);

    void onAction(BaseDialog dialog);

}
