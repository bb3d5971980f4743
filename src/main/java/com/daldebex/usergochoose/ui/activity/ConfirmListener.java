/*
 * Dialog listener whose negative callback resends the ReplaceCallback's kept name, id card and old
 * phone with preCheck false, sending the actual rebind request.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.AppDialogListener;


public class ConfirmListener implements AppDialogListener {
    public final ReplaceCallback callback;

    public ConfirmListener(ReplaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(BaseDialog dialog) {

    }

    @Override
    public void onNegative(BaseDialog dialog) {
        AccountReplaceActivity.replaceAccount(callback.activity,callback.name,callback.idCard,callback.oldPhone,false);
    }
}
