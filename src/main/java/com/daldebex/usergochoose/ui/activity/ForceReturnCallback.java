package com.daldebex.usergochoose.ui.activity;

import app.ui.dialog.ForceReturnListener;

import g.o.b.e_2;

/**
 * Handles the force-return button by showing a message through the lock-status callback.
 */
public class ForceReturnCallback implements ForceReturnListener {

    private final LockStatusCallback lockStatusCallback;

    public ForceReturnCallback(LockStatusCallback lockStatusCallback) {
        this.lockStatusCallback =lockStatusCallback;
    }


    @Override
    public void a(e_2 dialog) {
        lockStatusCallback.a("强制还车222");
    }
}
