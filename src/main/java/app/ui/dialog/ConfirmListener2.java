package app.ui.dialog;

import g.o.b.e_2;

public interface ConfirmListener2 {
    /**
     * LogoutDialog calls this on confirm only, after b(), passing c().
     */
    void onConfirm(e_2 dialog);
}
