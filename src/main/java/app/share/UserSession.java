/*
 * Keeps login state in step across preferences, HTTP headers, the JPush alias, the Unicorn session
 * and the event bus. saveLoginData stores each non-empty LoginBean field under a fixed key and
 * sets the token headers. clearLoginData removes those keys plus inviteFriends and qiyu_id, blanks
 * the headers and logs out of both SDKs. Each method ends by posting an IndexedValue event.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import com.hjq.http.EasyConfig;

import cn.jpush.android.api.JPushInterface;

import com.qiyukf.unicorn.api.Unicorn;
import com.daldebex.usergochoose.http.response.LoginBean;

public class UserSession {

    public static void clearLoginData(Context mContext) {
        SharedPrefs.removePreference(mContext, "token");
        SharedPrefs.removePreference(mContext, "id");
        SharedPrefs.removePreference(mContext, "userName");
        SharedPrefs.removePreference(mContext, "idNumber");
        SharedPrefs.removePreference(mContext, "mobile");
        SharedPrefs.removePreference(mContext, "realNameStatus");
        SharedPrefs.removePreference(mContext, "inviteFriends");
        SharedPrefs.removePreference(mContext, "quickPayment");
        SharedPrefs.removePreference(mContext, "loginType");
        SharedPrefs.removePreference(mContext, "qiyu_id");
        // Both headers that saveLoginData fills are set to empty strings.
        EasyConfig.getInstance().addHeader("qxcx-token","");
        EasyConfig.getInstance().addHeader("qxcx-type","");
        Unicorn.logout();
        // Passes the same sequence argument that saveLoginData gives to setAlias.
        JPushInterface.deleteAlias(mContext,1001);

        // Posted only after storage, headers and SDK state are cleared, so listeners already see
        // the logged-out state.
        IndexedValue<String> event = new IndexedValue<>(5592405, "退出登录");
        EventBusUtils.post(event);
    }

    public static void saveLoginData(Context mContext,LoginBean data){
        // Token and login type are stored and put into headers only when the token object exists
        // and each value is non-empty. Otherwise the previously stored values stay as they are.
        if (data.getToken()!=null) {
            String token = data.getToken().getUserToken();
            if (!TextUtils.isEmpty(token)) {
                SharedPrefs.putPreference(mContext, "token", token);
                EasyConfig.getInstance().addHeader("qxcx-token",token);
            }
            String loginType = data.getToken().getLoginType();
            if (!TextUtils.isEmpty(loginType)) {
                SharedPrefs.putPreference(mContext, "loginType", loginType);
                EasyConfig.getInstance().addHeader("qxcx-type",loginType);
            }
        }
        if (!TextUtils.isEmpty(data.getCustomerId())) {
            SharedPrefs.putPreference(mContext, "id", data.getCustomerId());
        }
        if (!TextUtils.isEmpty(data.getCustomerName())) {
            SharedPrefs.putPreference(mContext, "userName", data.getCustomerName());
        }
        if (!TextUtils.isEmpty(data.getCustomerIdcard())) {
            SharedPrefs.putPreference(mContext, "idNumber", data.getCustomerIdcard());
        }
        if (!TextUtils.isEmpty(data.getMobile())) {
            SharedPrefs.putPreference(mContext, "mobile", data.getMobile());
        }
        // The status is an int, so it is always written, e.g. "0" before real-name checks. A
        // null mobile gives the alias "null".
        if (!TextUtils.isEmpty(data.getRealNameStatus()+"")) {
            SharedPrefs.putPreference(mContext, "realNameStatus", data.getRealNameStatus()+"");
        }
        if (!TextUtils.isEmpty(data.getQuicknessPayStatus())) {
            SharedPrefs.putPreference(mContext, "quickPayment", data.getQuicknessPayStatus());
        }
        JPushInterface.setAlias(mContext,1001,data.getMobile()+"");
        // Posted after every field is saved and carries the whole bean.
        IndexedValue<LoginBean> event = new IndexedValue<>(4473924, data);
        EventBusUtils.post(event);
    }



}
