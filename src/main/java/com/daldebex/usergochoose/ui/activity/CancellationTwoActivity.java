/*
 * Runs the second step of account cancellation: it shows which number the code went to, lets the
 * user ask for a code and type it in, then checks it with the server. The phone number travels as
 * the "phone" extra set by start and is read again by both network calls. The code field is the
 * only state shared between the input callback and the confirm click. A confirm goes through a
 * hint dialog, then the verify request, and only a true server result opens the third step.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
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
import com.daldebex.usergochoose.http.request.CancellationApi;
import com.daldebex.usergochoose.http.request.GetCodeApi;
import com.daldebex.usergochoose.widget.inputView.VerificationCodeInputView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import core.user.app.ui.dialog.HintDialog;
import core.user.app.ui.dialog.HintDialogListener;

public class CancellationTwoActivity extends MyActivity implements VerificationCodeInputView.OnInputListener {
    public TextView phoneTipView;
    public VerificationCodeInputView codeInputView;
    public CountdownView getCodeView;
    public Button confirmButton;
    /**
     * Starts as an empty string, so a confirm click is refused until the input view has reported a
     * full code at least once.
     */
    public String code = "";

    /**
     * Does nothing for a null or empty phone, because the screen cannot send or verify a code
     * without it.
     */
    @DebugLog
    public static void start(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(context, CancellationTwoActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cancellation_two_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // getString reads the "phone" extra passed by start, so the tip shows the number with a
        // "+" in front of it.
        phoneTipView.setText("验证码已发送至 +" + getString("phone"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        confirmButton = findViewById(R.id.btn_login_confirm);
        codeInputView = findViewById(R.id.vv_two);
        phoneTipView = findViewById(R.id.vv_one_tip);
        getCodeView = findViewById(R.id.tv_get_code);
        codeInputView.setOnInputListener(this);
        // Both views go through the shared onClick, which tells them apart by reference.
        setOnClickListener(new View[]{confirmButton, getCodeView});
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Only onComplete fills this field, and onInput leaves it alone, so a code
            // entered once and then cleared still counts here.
            if (code.equals("")) {
                toast("请输入验证码");
            } else {
                // The verify request runs only from the dialog listener, after the dialog is
                // dismissed, so leaving the dialog without confirming sends nothing.
                HintDialog hintDialog = new HintDialog(this);
                hintDialog.setListener((HintDialogListener) singleDialog -> {
                    singleDialog.dismiss();
                    verifyCode();
                });
                hintDialog.show();
            }
        } else if (v == getCodeView) {
            sendCode();
        }
    }

    @Override
    public void onComplete(String content) {
        code = content;
    }

    @Override
    public void onInput() {

    }

    public final void sendCode() {
        // EasyHttp.get builds a GET request, which is why the later cast to GetRequest holds.
        BaseRequest request = EasyHttp.get(this);
        request.api(new GetCodeApi()
                .setMobile(getString("phone"))
                .setSendType("2"));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                super.onSucceed(result);
                // The toast only appears when the server data is true; a false result shows
                // nothing extra here.
                if (result.getData()) {
                    toast("发送成功");
                }
            }
        });
    }

    public final void verifyCode() {
        BaseRequest request = EasyHttp.get(this);
        request.api(new CancellationApi()
                .setMobile(getString("phone"))
                .setCode(code));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                super.onSucceed(result);
                // Only a true result moves on to CancellationThreeActivity; otherwise the user
                // stays here and can try again.
                if (result.getData()) {
                    startActivity(CancellationThreeActivity.class);
                }
            }
        });
    }

}
