package app.ui.dialog;

import g.o.b.e_2;

/**
 * Both methods receive the dialog after it has already been dismissed.
 */
public interface InputOneCallback {
    void onConfirm(e_2 dialog, String content);
    void onCancel(e_2 dialog);
}
