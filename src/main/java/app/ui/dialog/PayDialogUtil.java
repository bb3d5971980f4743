/*
 * Static helper taking a callback and a dialog; its body performs no action.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public final class PayDialogUtil {
    public static void attachCallback(InputOneCallback callback, BaseDialog dialog) {

    }
}
