/*
 * Handles both replies of the account rebind request. After the pre-check it shows a confirmation
 * dialog whose ConfirmListener resends the kept arguments with preCheck false. After the real
 * rebind it shows a toast and clears the login data. A failure in either phase shows the error
 * message in a dialog.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import android.app.Activity;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.dialog.AppDialogListener;
import app.ui.dialog.AppUiDialog;
import app.share.UserSession;

import com.daldebex.usergochoose.http.model.HttpData;


public class ReplaceCallback extends HttpCallback<HttpData<Object>> {
    /**
     * These fields keep the request arguments so ConfirmListener can resend them unchanged.
     */
    public final AccountReplaceActivity activity;
    public final boolean preCheck;
    public final String name;
    public final String idCard;
    public final String oldPhone;

    public ReplaceCallback(AccountReplaceActivity activity, Activity activity1, boolean preCheck, String name, String idCard, String oldPhone) {
        super(activity1);
        this.activity = activity;
        this.preCheck = preCheck;
        this.name = name;
        this.idCard = idCard;
        this.oldPhone = oldPhone;
    }

    @Override
    public void onSucceed(HttpData<Object> data) {
        super.onSucceed(data);
        if (preCheck){
            AppUiDialog dialog=new AppUiDialog(activity.getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("请注意，成功换绑后，旧手机号将无法再登录！是否确认换绑？");
            dialog.showContent(true);
            dialog.setConfirmText("我再想想");
            dialog.setRightText("确定绑定");
            dialog.setListener(new ConfirmListener(this));
            dialog.show();

        }else {
            activity.toast("换绑成功，需要重新登录哦！");
            // Clearing runs 500 ms later on the activity's handler, after this callback has
            // returned.
            activity.postDelayed(() -> UserSession.clearLoginData(activity.getActivity()), 500);
        }
    }

    @Override
    public void onFail(Exception e) {
        // super.onFail is not called, so the error is reported through this single-button dialog,
        // whose listener does nothing.
        AppUiDialog dialog=new AppUiDialog(activity.getActivity());
        dialog.setTitle("提示");
        dialog.setMessage(e.getMessage());
        dialog.showContent(false);
        dialog.setLeftText("我知道了");
        dialog.setListener(new AppDialogListener() {
            @Override
            public void onPositive(BaseDialog dialog) {

            }

            @Override
            public void onNegative(BaseDialog dialog) {

            }
        });
        dialog.show();
    }
}
