/*
 * First step of changing the account phone number: the user enters a number, name and ID card
 * number, and the screen sends them for verification before opening ModifyPhoneTwoActivity. The
 * "phone_type" extra picks the flow. Type "1" shows the login-number notice, checks for an open
 * order on load and again before submitting, and verifies through UpdateMobileVerifyApi. Type "2"
 * skips the order check and verifies through ModifyMobileVerifyApi. checkOrderStatus and
 * submitModify both read phoneType and the fields found in initView.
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
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.ModifyMobileVerifyApi;
import com.daldebex.usergochoose.http.request.OrderStatusApi;
import com.daldebex.usergochoose.http.request.UpdateMobileVerifyApi;
import com.daldebex.usergochoose.http.response.OrderStatusBean;

import app.ui.dialog.AppUiDialog;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.client.core.helper.InputTextManager;

/**
 * desc   : 修改手机号码界面
 */
public class ModifyPhoneOneActivity extends MyActivity {

    public EditText phoneEditText;
    public EditText nameEditText;
    public EditText idCardEditText;
    public Button submitButton;
    public TextView tipTextView;
    /**
     * Holds the "phone_type" extra as read in initData; every later branch compares it with "1" or
     * "2".
     */
    public String phoneType;

    @DebugLog
    public static void start(Context context,String phoneType) {
        // A null or empty type returns before any Intent is built, so no screen opens.
        if (TextUtils.isEmpty(phoneType)) {
            return;
        }

        Intent intent = new Intent(context, ModifyPhoneOneActivity.class);
        intent.putExtra("phone_type",phoneType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_one;
    }

    @Override
    public void initData() {
        // Appending "" turns a null lookup into the text "null", so phoneType is never null and
        // the equals calls cannot throw; such a value matches neither branch.
        phoneType = getString("phone_type")+"";
        // Uses tipTextView, so initView must already have run. The check here uses type 1, which
        // only warns and never submits.
        if (phoneType.equals("1")){
            tipTextView.setText("注意：\n输入的手机号必须是当前登录的手机号，身份信息必须与注册的身份信息相符，更换成功后，账户信息不变，请使用新手机号登录，原手机号将无法登录。");
            checkOrderStatus(1);
        }else if (phoneType.equals("2")){
            tipTextView.setText("注意：\n输入的手机号必须与注册时输入的身份信息相符。");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneEditText = findViewById(R.id.et_modify_phone);
        nameEditText = findViewById(R.id.et_modify_phone_name);
        idCardEditText = findViewById(R.id.et_modify_phone_id_card);
        submitButton = findViewById(R.id.btn_modify_phone_submit);
        tipTextView = findViewById(R.id.tv_modify_phone_tip);
        setOnClickListener(submitButton);

        InputTextManager.Builder helper = InputTextManager.with(this);
        helper.addView(phoneEditText);
        helper.addView(nameEditText);
        helper.addView(idCardEditText);
        helper.setMainView(submitButton);
        helper.build();
    }

    /**
     * type 1 is the check on load; type 2 comes from the submit button, and with it submitModify
     * runs only when no open order is found.
     */
    public final void checkOrderStatus(int type){
        // The request is held as a BaseRequest, so it is cast back to GetRequest to call
        // request(...).
        BaseRequest postRequest = EasyHttp.get(this);
        postRequest.api(new OrderStatusApi());
        ((GetRequest) postRequest)
                .request(new HttpCallback<HttpData<OrderStatusBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderStatusBean> result) {
                        super.onSucceed(result);
                        OrderStatusBean bean = result.getData();
//返回orderStatus状态 0 订单执行中  1 待支付
                        if (bean==null||bean.getOrderId()==0){
                            if (type == 2){
                                submitModify();
                            }
                            return;
                        }

                        // Status 0 gives the in-progress message; any other value gives the
                        // awaiting-payment message. Either way the dialog only informs, and
                        // nothing is submitted.
                        int status = bean.getOrderStatus().getValue();
                        AppUiDialog dialog = new AppUiDialog(ModifyPhoneOneActivity.this.getActivity());
                        dialog.setMessage(status == 0 ? "您有一个进行中的订单，无法修改手机账号" :"您有一个待支付的订单，无法修改手机账号");
                        dialog.styleMessage();
                        dialog.showContent(false);
                        dialog.setLeftText("确定");
                        dialog.showSuccessState();
                        dialog.show();
                    }
                });
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            // After trimming, the number must be exactly 11 characters; for example, 10 digits
            // shows the error toast and stops. Only the length is checked, not the characters.
            if (phoneEditText.getText().toString().trim().length()!=11){
                toast(R.string.common_phone_input_error);
                return;
            }

            // Type "1" defers submission until checkOrderStatus(2) finds no open order; other
            // types submit at once, and submitModify sends nothing unless the type is "2".
            if (phoneType.equals("1")){
                checkOrderStatus(2);
            }else {
                submitModify();
            }

        }
    }

    /**
     * Sends the trimmed phone, name and ID card to the verify API for the current type; a true
     * result opens ModifyPhoneTwoActivity with the number and type.
     */
    public final void submitModify(){
        String phone = phoneEditText.getText().toString().trim();
        String name = nameEditText.getText().toString().trim();
        String idCard = idCardEditText.getText().toString().trim();
        if (phoneType.equals("1")){
            BaseRequest postRequest = EasyHttp.get(this);
            postRequest.api(new UpdateMobileVerifyApi()
                    .setMobile(phone)
                    .setName(name)
                    .setIdCard(idCard)
            );
            ((GetRequest) postRequest)
                    .request(new HttpCallback<HttpData<Boolean>>(this) {
                        @Override
                        public void onSucceed(HttpData<Boolean> result) {
                            super.onSucceed(result);
                            boolean success = result.getData();
                            if (success){
                                // The number is read again from the field when the response
                                // arrives, so an edit made while the request was in flight is what
                                // gets passed on.
                                ModifyPhoneTwoActivity.start(ModifyPhoneOneActivity.this.getActivity(),phoneEditText.getText().toString().trim(),phoneType);
                            }
                        }
                    });
        }else if (phoneType.equals("2")){
            BaseRequest postRequest = EasyHttp.get(this);
            postRequest.api(new ModifyMobileVerifyApi()
                    .setMobile(phone)
                    .setName(name)
                    .setIdCard(idCard)
            );
            ((GetRequest) postRequest)
                    .request(new HttpCallback<HttpData<Boolean>>(this) {
                        @Override
                        public void onSucceed(HttpData<Boolean> result) {
                            super.onSucceed(result);
                            boolean success = result.getData();
                            if (success){
                                ModifyPhoneTwoActivity.start(ModifyPhoneOneActivity.this.getActivity(),phoneEditText.getText().toString().trim(),phoneType);
                            }
                        }
                    });
        }

    }
}
