package app.ui.dialog;

import g.o.b.e_2;

/**
 * onNegative may throw the checked exception; AppUiDialog rethrows it unchanged out of its click
 * handler.
 */
public interface AppDialogListener {
    void onPositive(e_2 dialog);
    void onNegative(e_2 dialog) throws NoSuchMethodException;
}
