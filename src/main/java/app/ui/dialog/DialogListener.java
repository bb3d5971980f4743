package app.ui.dialog;

import g.o.b.e_2;

/**
 * Pair of show and dismiss callbacks, each receiving the e_2 dialog involved.
 */
public interface DialogListener {
    void onShow(e_2 dialog);

    void onDismiss(e_2 dialog);
}
