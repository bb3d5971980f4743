package com.daldebex.usergochoose.ui.activity;

import app.share.SharedPrefs;
import app.ui.dialog.DialogListener;

import g.o.b.e_2;

/**
 * Dialog listener for the temporary-lock dialog on the riding screen.
 */
public class TemporaryLockCallback implements DialogListener {
    public final RidingActivity activity;

    public TemporaryLockCallback(RidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(e_2 dialog) {
        RidingActivity.callRefreshTimeDisplay(activity);
    }

    @Override
    public void onDismiss(e_2 dialog) {
        // Any stored value marks the dialog as already shown.
        SharedPrefs.put(activity.getActivity(), "temporary_locking", "有数据了，可以不显示弹框布局了~");
    }
}
