package app.ui.dialog;

import g.o.b.e_2;

/**
 * Receives show and dismiss notifications for a dialog.
 */
public interface DialogEventListener {
    public void onShow(e_2 dialog);
    public void onDismiss(e_2 dialog);
}
