/*
 * Handles the result of setting the customer-service user info. On success it saves the user id
 * under "qiyu_id" and logs the switch. Exceptions and failures only log an error message.
 */
package app.launcher;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.daldebex.usergochoose.ui.activity.MainActivity;

import app.share.LogUtils2;
import app.share.SharedPrefs;

/**
 * 七鱼设置用户信息回调
 */
public class YsfUserInfoCallback implements RequestCallback<Void> {

    public final MainActivity activity;

    public final YSFUserInfo userinfo;

    public YsfUserInfoCallback(MainActivity activity, YSFUserInfo userInfo) {
        this.activity = activity;
        this.userinfo = userInfo;
    }

    @Override
    public void onSuccess(Void t) {
        SharedPrefs.putPreference(activity, "qiyu_id", userinfo.userId);
        LogUtils2.error("qiyukf 已切换为：" + userinfo.userId);
    }

    @Override
    public void onException(Throwable exception) {
        // Routes exceptions through onFailed with code 0, which takes the default branch; the
        // exception itself is not logged.
        onFailed(0);
    }

    @Override
    public void onFailed(int httpCode) {
        String message;
        // Only code 414 gets the authentication-failure text; every other code, including the 0
        // used for exceptions, gets the generic retry message.
        switch (httpCode) {
            case 414:
                message = "qiyukf 鉴权失败 ";
                break;
            default:
                message = "qiyukf 设置用户资料失败，请重试";
        }
        LogUtils2.error(message);
    }
}
