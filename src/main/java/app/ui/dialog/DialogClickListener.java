package app.ui.dialog;

import g.o.b.e_2;

/**
 * Same callbacks as AppDialogListener, but onNegative throws no checked exception.
 */
public interface DialogClickListener {
    void onPositive(e_2 dialog);
    void onNegative(e_2 dialog);
}
