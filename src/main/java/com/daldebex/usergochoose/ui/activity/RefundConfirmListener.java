/*
 * Confirmation listener for the wallet's refund dialog: onNegative opens RefundActivity with the
 * balance and gift amounts as strings, and onPositive does nothing.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.AppDialogListener;

public class RefundConfirmListener implements AppDialogListener {

    private final WalletActivity activity;

    public RefundConfirmListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(BaseDialog dialog) {

    }

    @Override
    public void onNegative(BaseDialog dialog) {
        // moneyBean is read at click time, after WalletActivity has checked that it is non-null
        // with a positive balance.
        RefundActivity.start(activity.getActivity(),
                activity.moneyBean.getBalanceMoney() + "",
                activity.moneyBean.getGiveMoney() + "");
    }
}
