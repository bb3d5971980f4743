/*
 * Lets the user switch quick payment on or off and mirrors the outcome into the "quickPayment"
 * preference. initData sets the switch from the stored value. Each user toggle sends the new
 * status to QuickPaymentApi, and the preference is rewritten only when the server answers true.
 */
package com.daldebex.usergochoose.ui.activity;

import com.daldebex.usergochoose.R;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;

import com.hjq.widget.view.SwitchButton;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.QuickPaymentApi;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;

public class QuickPaymentActivity extends MyActivity implements SwitchButton.OnCheckedChangeListener {
    public SwitchButton switchButton;

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // Checked maps to status 0 and unchecked to 1. This matches initData, which checks the
        // switch when the stored value is "0".
        updatePaymentStatus(!checked ? 1 : 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quick_payment_activity;
    }

    @Override
    public void initView(Bundle bundle) {
        switchButton = (SwitchButton) findViewById(R.id.sb_quick_payment_switch);
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        switchButton.setColors(-16350, -16350, -1710619, -1710619);
        // Any stored value other than "0", including an empty or missing one, leaves the switch
        // unchecked.
        if (("" + SharedPrefs.getPreference(getActivity(), "quickPayment", "")).equals("0")) {
            switchButton.setChecked(true, false);
        } else {
            switchButton.setChecked(false, false);
        }
    }

    public final void updatePaymentStatus(int status) {
        // With no stored token no request is sent, so the switch moves but the preference stays as
        // it was.
        if (("" + SharedPrefs.getPreference(getActivity(), "token", "")).equals("")) {
            return;
        }
        BaseRequest request = EasyHttp.get(this);
        request.api(new QuickPaymentApi().setStatus(status));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                super.onSucceed(data);
                // Uses the status captured from the outer call. A false or failed response leaves
                // the preference unchanged.
                if (data.getData().booleanValue()) {
                    SharedPrefs.putPreference(QuickPaymentActivity.this.getActivity(), "quickPayment", status + "");
                }
            }
        });
    }

}
