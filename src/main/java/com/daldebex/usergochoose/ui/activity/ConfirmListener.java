package com.daldebex.usergochoose.ui.activity;

import app.ui.dialog.AppDialogListener;

import g.o.b.e_2;

public class ConfirmListener implements AppDialogListener {
    public final ReplaceCallback callback;

    public ConfirmListener(ReplaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive(e_2 dialog) {

    }

    @Override
    public void onNegative(e_2 dialog) {
        AccountReplaceActivity.replaceAccount(callback.activity,callback.name,callback.idCard,callback.oldPhone,false);
    }
}
