// Stand-in for the QQ open SDK entry (com.tencent.tauth.Tencent, not served): no QQ client exists here, so a share opens nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /** Without a QQ client the request goes nowhere and the listener is not called. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }
}
