package app.ui.dialog;

import g.o.b.e_2;

public interface ReturnCarListener2 {
    /**
     * ReturnCarDialog calls this 1000 ms after showSuccess, right after b().
     */
    void onReturned(e_2 dialog);
}
