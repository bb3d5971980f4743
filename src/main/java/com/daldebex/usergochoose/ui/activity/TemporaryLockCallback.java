/*
 * Handles the two buttons of a dialog for a RidingActivity: confirm refreshes its time display,
 * and cancel saves a preference.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import app.share.SharedPrefs;
import app.ui.dialog.DialogListener;


public class TemporaryLockCallback implements DialogListener {
    public final RidingActivity activity;

    public TemporaryLockCallback(RidingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        RidingActivity.callRefreshTimeDisplay(activity);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        // Stores a non-empty text under the temporary_locking key.
        SharedPrefs.putPreference(activity.getActivity(), "temporary_locking", "有数据了，可以不显示弹框布局了~");
    }
}
