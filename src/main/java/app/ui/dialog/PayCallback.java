package app.ui.dialog;

import g.o.b.e_2;

/**
 * Receives the amount, the selected payType, the mode and the computed payAmount.
 */
public interface PayCallback {
    void onPay(e_2 dialog, String amount, int payType, int mode, double payAmount) throws NoSuchMethodException;
}
