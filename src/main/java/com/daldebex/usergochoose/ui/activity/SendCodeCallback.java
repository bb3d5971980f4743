/*
 * Handles the reply to LoginActivity's code-send request. True data opens Login2Activity with the
 * phone read from LoginActivity's input; false or null data shows a send-failure toast.
 */
package com.daldebex.usergochoose.ui.activity;

import android.app.Activity;

import com.daldebex.usergochoose.http.model.HttpData;

import com.daldebex.usergochoose.http.model.HttpCallback;

public class SendCodeCallback  extends HttpCallback<HttpData<Boolean>> {
    public final LoginActivity activity;

    @Override
    public void onSucceed(HttpData<Boolean> result) {
        super.onSucceed(result);
        // The null check comes before unboxing, so missing data also gives the failure toast.
        if (result.getData()==null) {
            activity.toast("发送失败，请检查网络或手机号");
            return;
        }
        if(result.getData()){
            // The phone is read at response time, so an edit made while the request was running is
            // what Login2Activity receives.
            Login2Activity.start(activity.getActivity(), LoginActivity.getPhoneInput(this.activity).getText().toString());
        }else{
            activity.toast("发送失败，请检查网络或手机号");
        }
    }

    public SendCodeCallback(LoginActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

}
