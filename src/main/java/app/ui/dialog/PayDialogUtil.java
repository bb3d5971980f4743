package app.ui.dialog;

import g.o.b.e_2;

public final class PayDialogUtil {
    /**
     * The body is empty, so calling this has no effect on the callback or the dialog.
     */
    public static void attachCallback(InputOneCallback callback, e_2 dialog) {

    }
}
