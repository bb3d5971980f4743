/*
 * Static helper exposing showDialog, taking an item-select listener and a dialog.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public final class DialogHelper {

    public static void showDialog(OnItemSelectListener onItemSelectListener, BaseDialog dialog) {
    }

}
