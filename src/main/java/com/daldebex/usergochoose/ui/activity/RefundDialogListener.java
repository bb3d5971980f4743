package com.daldebex.usergochoose.ui.activity;

import g.o.b.e_2;
import app.ui.dialog.AppDialogListener;

/**
 * Maps the refund dialog's buttons to actions: the negative button submits the refund, the
 * positive one only closes.
 */
public class RefundDialogListener implements AppDialogListener {

    public final DepositActivity activity;

    public RefundDialogListener(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(e_2 dialog) {

    }

    /**
     * This submits the refund request.
     */
    @Override
    public void onNegative(e_2 dialog) {
        DepositActivity.onRetryRefund(activity);
    }
}
