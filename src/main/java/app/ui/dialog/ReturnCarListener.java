package app.ui.dialog;

import g.o.b.e_2;

public interface ReturnCarListener {
    /**
     * Called with the dialog that raised the event.
     */
    void onDismiss(e_2 dialog);
}
