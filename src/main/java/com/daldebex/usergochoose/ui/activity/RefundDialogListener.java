/*
 * Handles the refund confirmation dialog for DepositActivity: the positive callback does nothing,
 * and the negative one starts the refund request through DepositActivity.onRetryRefund.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.AppDialogListener;

public class RefundDialogListener implements AppDialogListener {

    public final DepositActivity activity;

    public RefundDialogListener(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(BaseDialog dialog) {

    }

    @Override
    public void onNegative(BaseDialog dialog) {
        DepositActivity.onRetryRefund(activity);
    }
}
