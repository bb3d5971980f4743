package app.ui.dialog;

import g.o.b.e_2;

/**
 * Holds only static members.
 */
public final class DialogHelper {

    public static void showDialog(OnItemSelectListener onItemSelectListener, e_2 dialog) {
    }

}
