package com.daldebex.usergochoose.ui.activity;

import app.ui.dialog.AppDialogListener;
import g.o.b.e_2;

/**
 * Handles the refund confirmation dialog on the wallet page; only the negative callback acts.
 */
public class RefundConfirmListener implements AppDialogListener {

    private final WalletActivity activity;

    public RefundConfirmListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(e_2 dialog) {

    }

    @Override
    public void onNegative(e_2 dialog) {
        RefundActivity.start(activity.getActivity(),
                activity.moneyBean.getBalanceMoney() + "",
                activity.moneyBean.getGiveMoney() + "");
    }
}
