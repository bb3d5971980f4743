/*
 * Lets the user redeem an exchange code. A tap on the exchange button trims the input, rejects an
 * empty code with a toast, and otherwise hands the code to exchangeCode, which posts a
 * CodeExchangeApi request. On success it posts an IndexedValue event on the event bus and shows an
 * ExchangeCardDialog whose positive button resets the input field. The title bar's right button
 * opens the coupon card rules page in BrowserActivity.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.dialog.DialogClickListener;
import app.ui.dialog.ExchangeCardDialog;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CodeExchangeApi;


public class ExchangeCardActivity extends MyActivity {


    /**
     * Assigned in initView, read by onClick, and cleared after a successful exchange.
     */
    public EditText codeEdit;
    @Override
    public int getLayoutId() {
        return R.layout.exchange_card_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        codeEdit = findViewById(R.id.et_code);
        // Only the exchange button is registered, so onClick handles just that id.
        setOnClickListener(R.id.btn_exchange


        );
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the code asynchronously and changes the UI only in onSucceed; this class adds no
     * failure handling of its own.
     */
    public final void exchangeCode(String code) {
        HttpCallback<HttpData<Object>> listener = new HttpCallback<HttpData<Object>>(this) {

            @Override
            public void onSucceed(HttpData<Object> result) {
                super.onSucceed(result);
                // Posted before the dialog is shown, so subscribers hear of the redemption whether
                // or not the user answers the dialog.
                EventBusUtils.post(new IndexedValue(5263440, ""));
                ExchangeCardDialog dialog = new ExchangeCardDialog(ExchangeCardActivity.this.getActivity());
                dialog.setListener(new DialogClickListener() {
                    @Override
                    public void onPositive(BaseDialog dialog) {
                        // Clearing the text and restoring the hint readies the field for another
                        // code.
                        codeEdit.setText("");
                        codeEdit.setHint("请输入您的兑换码");
                    }

                    @Override
                    public void onNegative(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        };
        BaseRequest requestApi = EasyHttp.post(this);
        requestApi.api(new CodeExchangeApi()
                .setCodeNo(code));
        ((PostRequest) requestApi).request(listener);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_exchange) {
            // Because of trim, a code made only of spaces counts as empty.
            String code = codeEdit.getText().toString().trim();
            if (code.equals("")) {
                toast("输入不能为空");
                return;
            }
            exchangeCode(code);
        }
    }

    @Override
    public void onRightClick(View v) {
        BrowserActivity.start(getActivity(), "https://h5.service.example/couponCardRule.html");
    }
}
