// Stand-in for the QQ open SDK entry (com.tencent.tauth.Tencent, not served): no QQ client exists here, so a share opens nothing; a test reads what was shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private final String appId;
    private Bundle lastShare;
    private IUiListener lastListener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** Without a QQ client the request goes nowhere and the listener is not called; it is kept for a test. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        lastListener = listener;
    }

    public String getAppId() {
        return appId;
    }

    /** The parameters of the last share (null if none); a test may answer through {@link #getLastListener()}. */
    public Bundle getLastShare() {
        return lastShare;
    }

    public IUiListener getLastListener() {
        return lastListener;
    }
}
