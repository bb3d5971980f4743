/*
 * Second step of a phone-number change: the user types a new number, onClick checks that it is
 * exactly 11 characters long, and sendVerifyCode asks the server for a code with send type "2". A
 * true reply opens ModifyPhoneThreeActivity with the new number plus the old_phone and phone_type
 * extras that start() put in the launching Intent. phoneType is read once in initData, while
 * old_phone is read from the extras only when the reply arrives.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.GetCodeApi;

import app.client.core.helper.InputTextManager;
import com.daldebex.usergochoose.http.model.HttpCallback;

public class ModifyPhoneTwoActivity extends MyActivity {
    private EditText phoneInput;
    private Button submitButton;
    private String phoneType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneInput = findViewById(R.id.et_phone_one);
        submitButton = findViewById(R.id.submit_button);
        setOnClickListener(submitButton);

        // InputTextManager links phoneInput to submitButton as its main view; the length check in
        // onClick still runs on every tap.
        InputTextManager.Builder inputHelper = InputTextManager.with(this);
        inputHelper.addView(phoneInput);
        inputHelper.setMainView(submitButton);
        inputHelper.build();
    }

    @Override
    public void initData() {
        // Concatenating with "" yields a String even when the lookup returns null, in which case
        // it becomes the text "null".
        phoneType = "" + getString("phone_type");
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Only the character count is checked, so any 11 characters pass, for example a number
            // with a space inside; 10 or 12 characters show the phone tip instead.
            if (phoneInput.getText().toString().length() != 11) {
                toast(R.string.common_tip_input_phone);
            } else {
                sendVerifyCode();
            }
        }
    }

    private void sendVerifyCode() {
        // The request is cast to GetRequest to reach the overload that takes the callback; the builder is
        // used here exactly as it is in the other activities.
        BaseRequest request = EasyHttp.get(this);
        request.api(new GetCodeApi()
                .setMobile(phoneInput.getText().toString())
                .setSendType("2"));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                super.onSucceed(data);
                // The Boolean payload is unboxed, so it needs a non-null value; false means no
                // code was sent and the user stays on this screen.
                if (data.getData()) {
                    // The number is read again from the input at reply time, so it is whatever the
                    // field holds when the server answers.
                    ModifyPhoneThreeActivity.start(getActivity(), phoneInput.getText().toString(), "" + getString("old_phone"), phoneType);
                } else {
                    toast("发送失败，请检查网络或手机号");
                }
            }
        });
    }

    @DebugLog
    public static void start(Context context, String oldPhone, String phoneType) {
        // A null or empty phoneType makes start() a no-op, so the screen never opens without a
        // type.
        if (TextUtils.isEmpty(phoneType)) {
            return;
        }
        Intent intent = new Intent(context, ModifyPhoneTwoActivity.class);
        intent.putExtra("old_phone", oldPhone);
        intent.putExtra("phone_type", phoneType);
        context.startActivity(intent);
    }
}
