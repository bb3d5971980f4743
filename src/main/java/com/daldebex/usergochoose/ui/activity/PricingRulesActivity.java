/*
 * Shows the pricing rules for a vehicle: the move-fee and dispatch-fee sentences, the rule content
 * and the maximum-amount text. When the screen is started with a vehicle number, the rules are
 * fetched for it directly. Otherwise loadOrderStatus, and for an order with status 0 also
 * checkOrder, looks up the vehicle of the user's current order. Each step that finds no token,
 * order or vehicle falls back to loadRules with an empty number. loadRules sends the number
 * together with the stored location and fills the views once a body arrives.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.SharedPrefs;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.OrderStatusApi;
import com.daldebex.usergochoose.http.request.PricingRulesApi;
import com.daldebex.usergochoose.http.request.WhetherOrderApi;
import com.daldebex.usergochoose.http.response.OrderBean;
import com.daldebex.usergochoose.http.response.OrderStatusBean;
import com.daldebex.usergochoose.http.response.PricingRulesBean;

import com.daldebex.usergochoose.http.model.HttpCallback;

public class PricingRulesActivity extends MyActivity {

    /**
     * The number is stored under "vehicle_number", which initData reads back; without it the
     * screen works out the vehicle from the user's order.
     */
    public static void start(Context context, String vehicleNumber) {
        Intent i = new Intent(context, PricingRulesActivity.class);
        i.putExtra("vehicle_number", vehicleNumber);
        context.startActivity(i);
    }

    private LinearLayout containerView;
    private TextView contentView;
    private TextView maxAmountView;
    private TextView moveFareView;
    private TextView dispatchFeeView;

    @Override
    public void initView(Bundle savedInstanceState) {
        containerView = findViewById(R.id.ll_pricing_rules_info);
        contentView = findViewById(R.id.tv_pricing_rules_content);
        maxAmountView = findViewById(R.id.tv_pricing_rules_max_amount);
        moveFareView = findViewById(R.id.tv_pricing_rules_move_fare);
        dispatchFeeView = findViewById(R.id.tv_pricing_rules_dispatch_fee);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pricing_rules_activity;
    }

    @Override
    public void initData() {
        String cardNumber =  getString("vehicle_number");
        // A null or empty extra leads to the order lookup instead of a direct rules request.
        if (!TextUtils.isEmpty(cardNumber)){
            loadRules(cardNumber);
        }else{
            loadOrderStatus();
        }
    }

    private void loadOrderStatus(){
        // Without a stored token no order lookup is made, and the general rules are loaded with an
        // empty vehicle number.
        String token = ""+ SharedPrefs.getPreference(getActivity(),"token", "");
        if (token.equals("")) {
            loadRules("");
            return;
        }
        EasyHttp.get(this)
                .api( new OrderStatusApi()
                ).request(new HttpCallback<HttpData<OrderStatusBean>>(this) {
            @Override
            public void onSucceed(HttpData<OrderStatusBean> data) {
                super.onSucceed(data);
                OrderStatusBean orderStatusBean = data.getData();
                // A missing body or an order id of 0 means there is no current order, so the rules
                // are loaded without a vehicle.
                if (orderStatusBean == null || orderStatusBean.getOrderId() == 0) {
                    loadRules("");
                } else {
                    // Only an order whose status value is 0 is looked up further. For any other
                    // status the general rules are loaded.
                    if (orderStatusBean.getOrderStatus().getValue() == 0){
                        // The numeric order id is turned into a String, for example 1234 becomes
                        // "1234", because WhetherOrderApi takes the id as text.
                        checkOrder(orderStatusBean.getOrderId()+"");
                    } else {
                        loadRules("");
                    }
                }
            }
        });
    }

    /**
     * An empty vehicleNumber is still sent to PricingRulesApi. lat and lng are read from
     * preferences as strings, the same way PreferentialDetailsActivity reads them.
     */
    private void loadRules(String vehicleNumber){
        String lat = ""+ SharedPrefs.getPreference(getActivity(),"lat", "");
        String lng = ""+ SharedPrefs.getPreference(getActivity(),"lng", "");
        EasyHttp.get(this)
                .api(
                        new PricingRulesApi()
                                .setElectrombileNumber(vehicleNumber)
                                .setLat(lat)
                                .setLng(lng)
                ).request(new HttpCallback<HttpData<PricingRulesBean>>(this) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSucceed(HttpData<PricingRulesBean> data) {
                super.onSucceed(data);
                // The container is made visible only after a successful response that carries
                // a body.
                PricingRulesBean body = data.getData();
                if (body == null) {
                    return;
                }
                containerView.setVisibility(View.VISIBLE);
                // The fee values are placed inside fixed sentences, so a move fare of 5 gives a
                // line ending in "收取5元还车挪车费". The dispatch line is built the same way.
                moveFareView.setText(("车辆在非停车点还车时候（以软件上面显示的停车点P点为准），将会收取"+body.getMoveFare()+"元还车挪车费"));
                dispatchFeeView.setText(("车辆运营区域外还车时，将会收取"+body.getDispatch()+"元还车调度费"));
                contentView.setText(body.getContent());
                maxAmountView.setText(body.getMaxAmountContent());
            }
        });
    }

    private void checkOrder(String uid){
        // The token is checked again here, so checkOrder needs no login check from its caller.
        String token = ""+ SharedPrefs.getPreference(getActivity(),"token", "");
        if (token.equals("")) {
            loadRules("");
            return;
        }
        EasyHttp.get(this)
                .api( new WhetherOrderApi()
                        .setOrderId(uid)
                ).request(new HttpCallback<OrderBean>(this) {
            @Override
            public void onSucceed(OrderBean orderBean) {
                super.onSucceed(orderBean);
                // Only a code equal to "0" goes on. Any other code returns here, and no rules
                // request is made.
                if (!orderBean.getCode().equals("0")) {
                    return;
                }

                OrderBean.DataBean data = orderBean.getData();
                if (data == null){
                    loadRules("");
                }else{
                    // The rules are fetched for the vehicle tied to the order. When data is null,
                    // they are fetched without a vehicle instead.
                    loadRules(data.getElectrombileNumber());
                }
            }
        });
    }
}
