/*
 * Receives the chosen payment details when confirm is tapped.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface PayCallback {
    void onPay(BaseDialog dialog, String amount, int payType, int mode, double payAmount) throws NoSuchMethodException;
}
