package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.HelmetLockListener;
import com.hjq.toast.ToastUtils;


/**
 * Handles the force-return button of the lock-status test screen by showing a message.
 */
public class ForceReturnCallback implements HelmetLockListener {

    private final LockStatusCallback lockStatusCallback;

    public ForceReturnCallback(LockStatusCallback lockStatusCallback) {
        this.lockStatusCallback =lockStatusCallback;
    }


    @Override
    public void onSubmit(BaseDialog dialog) {
        ToastUtils.show("强制还车222");
    }
}
