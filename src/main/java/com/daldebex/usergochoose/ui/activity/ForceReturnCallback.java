package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import app.ui.dialog.ForceReturnListener;


/**
 * Handles the force-return button by showing a message through the lock-status callback.
 */
public class ForceReturnCallback implements ForceReturnListener {

    private final LockStatusCallback lockStatusCallback;

    public ForceReturnCallback(LockStatusCallback lockStatusCallback) {
        this.lockStatusCallback =lockStatusCallback;
    }


    @Override
    public void a(BaseDialog dialog) {
        lockStatusCallback.a("强制还车222");
    }
}
