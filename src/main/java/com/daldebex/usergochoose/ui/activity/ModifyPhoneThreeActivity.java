/*
 * Final verification step of the phone change: it takes the new number, the old number and the
 * flow type from the launching Intent and lets the user enter a code. On a true response it opens
 * ModifyPhoneFourActivity with the type. Tapping the countdown view asks GetCodeApi to send
 * another code to the new number. onComplete stores the finished code, which onClick checks before
 * submitCode picks UpdateMobileApi for type "1" or ModifyMobileApi for any other type.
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
import android.widget.TextView;

import com.hjq.widget.view.CountdownView;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.GetCodeApi;
import com.daldebex.usergochoose.http.request.ModifyMobileApi;
import com.daldebex.usergochoose.http.request.UpdateMobileApi;
import com.daldebex.usergochoose.widget.inputView.VerificationCodeInputView;

import com.daldebex.usergochoose.http.model.HttpCallback;

/**
 * desc   : 修改手机号码界面
 */
public class ModifyPhoneThreeActivity extends MyActivity
        implements VerificationCodeInputView.OnInputListener{

    public TextView tipTextView;
    public CountdownView countdownView;
    public VerificationCodeInputView codeInputView;
    public Button submitButton;
    public String phone;
    /**
     * Sent as the primary mobile only when the type is "2".
     */
    public String oldPhone;
    public String phoneType;

    /**
     * Starts empty, so tapping submit before the code input reports completion shows the "enter
     * code" toast instead of sending.
     */
    public String code = "";

    @DebugLog
    public static void start(Context context,String phone,String oldPhone,String phoneType) {
        if (TextUtils.isEmpty(phoneType)) {
            return;
        }

        Intent intent = new Intent(context, ModifyPhoneThreeActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("old_phone",oldPhone);
        intent.putExtra("phone_type",phoneType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_three;
    }

    @Override
    public void initData() {
        // Needs countdownView from initView; the resend countdown starts as soon as the screen
        // opens.
        countdownView.start();
        // As in the first step, appending "" turns a null lookup into "null", so the tip below is
        // skipped only when the result is exactly empty.
        phoneType = getString("phone_type")+"";
        phone = getString("phone")+"";
        oldPhone = getString("old_phone")+"";
        if (!phone.equals("")){
            tipTextView.setText("验证码已发送至 +"+phone);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tipTextView = findViewById(R.id.tv_modify_phone_three_tip);
        submitButton = findViewById(R.id.btn_modify_phone_three_submit);
        codeInputView = findViewById(R.id.vie_modify_phone_three_code);
        codeInputView.setOnInputListener(this);
        countdownView = findViewById(R.id.cv_modify_phone_three_code);
        setOnClickListener(submitButton,countdownView);

    }

    public final void requestCode(){
        BaseRequest postRequest = EasyHttp.get(this);
        // Requests a new code for the new number, not oldPhone; the toast appears only when the
        // response data is true.
        postRequest.api(new GetCodeApi()
                .setMobile(phone)
                .setSendType("2")
        );
        ((GetRequest) postRequest)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        super.onSucceed(result);
                        boolean success = result.getData();
                        if (success){
                            toast("发送成功");
                        }
                    }
                });
    }

    public final void submitCode(){
        // Type "1" sends only the new number and the code; every other type goes to
        // ModifyMobileApi.
        if (phoneType.equals("1")){
            BaseRequest postRequest = EasyHttp.get(this);
            postRequest.api(new UpdateMobileApi()
                    .setMobile(phone)
                    .setCode(code)
            );
            ((GetRequest) postRequest)
                    .request(new HttpCallback<HttpData<Boolean>>(this) {
                        @Override
                        public void onSucceed(HttpData<Boolean> result) {
                            super.onSucceed(result);
                            boolean success = result.getData();
                            if (success){
                                ModifyPhoneFourActivity.start(ModifyPhoneThreeActivity.this.getActivity(),phoneType);
                            }
                        }
                    });

        }else {
            BaseRequest postRequest = EasyHttp.get(this);
            postRequest.api(new ModifyMobileApi()
                    .setMobile(phone)
                    .setCode(code)
                    .setPrimaryMobile(phoneType.equals("2") ? oldPhone : "")
            );
            ((GetRequest) postRequest)
                    .request(new HttpCallback<HttpData<Boolean>>(this) {
                        @Override
                        public void onSucceed(HttpData<Boolean> result) {
                            super.onSucceed(result);
                            boolean success = result.getData();
                            if (success){
                                ModifyPhoneFourActivity.start(ModifyPhoneThreeActivity.this.getActivity(),phoneType);
                            }
                        }
                    });
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == submitButton){
            // code changes only in onComplete, so a partly typed code leaves "" (or the last
            // completed code) here.
            if (code.equals("")){
                toast("请输入验证码");
                return;
            }

            submitCode();

        }else if (view == countdownView){
            requestCode();
        }
    }

    /**
     * Called by VerificationCodeInputView when the full code is entered; the value stays until the
     * next completion, since onInput leaves it untouched.
     */
    @Override
    public void onComplete(String content) {
        code = content;
    }

    @Override
    public void onInput() {

    }
}
