/*
 * Handles the reply of the helmet-lock status request started by Test2Activity: a data value of
 * "1" opens a HelmetLockDialog in status 3 with fixed fee, vehicle and order numbers and a
 * ForceReturnCallback listener, and any other value shows a toast. The activity is used for the
 * dialog and toast, while the lifecycle argument goes to the base callback.
 */
package com.daldebex.usergochoose.ui.activity;

import android.app.Activity;

import com.daldebex.usergochoose.http.model.HttpData;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.dialog.HelmetLockDialog;

public class LockStatusCallback extends HttpCallback<HttpData<String>> {

    private final Test2Activity activity;

    public LockStatusCallback(Test2Activity activity, Activity lifecycle) {
        super(lifecycle);
        this.activity =activity;
    }

    @Override
    public void onSucceed(HttpData<String> result) {
        super.onSucceed(result);
        if (result.getData().equals("1")) {
            HelmetLockDialog builder = new HelmetLockDialog(activity);
            builder.showStatus(3);
            builder.setFee("10");
            builder.setElectrombileNumber2("106250017");
            builder.setOrderNumber2("111111111111");
            builder.setListener(new ForceReturnCallback(this));
            builder.show();
        } else {
            activity.toast("头盔锁已归还");
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
    }

}
