/*
 * Shows one discounted card offer, fetched by its id, and lets the user buy it. start puts the id
 * in the "cardId" extra, and initData reads it back and calls loadDetail. loadDetail's success
 * callback stores the response in detail and fills the views from it. The payment button opens
 * CardPayDialog only once detail is set, and the choice made there picks requestWxPay or
 * requestZfbPay. Both post detail's ids together with the user's stored id, name and phone, then
 * hand the returned bean and payType to startPay. Event bus messages with either of two index
 * values run loadDetail again.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CardPayApi;
import com.daldebex.usergochoose.http.request.CardPayZFBApi;
import com.daldebex.usergochoose.http.request.SpecialOfferDetailsApi;
import com.daldebex.usergochoose.http.response.PreferentialBean;
import com.daldebex.usergochoose.http.response.WXPayBean;

import com.daldebex.usergochoose.http.glide.GlideApp;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.dialog.CardPayDialog;
import app.ui.dialog.PayCallback;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class PreferentialDetailsActivity extends FYActivity {

    /**
     * The id travels under the "cardId" key, which initData passes to getString, so both places
     * must use the same key.
     */
    @DebugLog
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PreferentialDetailsActivity.class);
        intent.putExtra("cardId", id);
        context.startActivity(intent);
    }

    private ImageView picView;
    private TextView titleView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView couponDescView;
    private TextView expirationView;
    private TextView areaView;
    private TextView ruleTitleView;
    private TextView ruleView;
    private String cardId;
    /**
     * Assigned on every successful detail response, even one with a null body, so a reload that
     * returns no data clears it. After that the payment button does nothing until a later load
     * succeeds.
     */
    private PreferentialBean detail;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Posts the offer id with client type "2" and the last stored lat and lng. Prefixing "" turns
     * each stored preference into a String, and an absent key falls back to the default given
     * here.
     */
    private void loadDetail(){
        String lat = ""+ SharedPrefs.getPreference(getActivity(),"lat", "");
        String lng = ""+ SharedPrefs.getPreference(getActivity(),"lng", "");
        EasyHttp.post(this)
                .api(
                new SpecialOfferDetailsApi()
                        .setClientType("2")
                        .setId(this.cardId)
                        .setLat(lat)
                        .setLng(lng)
        ).request(new HttpCallback<HttpData<PreferentialBean>>(this){
            @Override
            @SuppressLint("SetTextI18n")
            public void onSucceed(HttpData<PreferentialBean> data) {
                super.onSucceed(data);
                detail = data.getData();
                // A null body leaves every view as it was and skips showComplete, so the loaded
                // state is only shown once real data arrives.
                if (detail == null)
                    return;
                PreferentialDetailsActivity.this.showComplete();

                GlideApp.with(getActivity())
                        .load(detail.getPicUrls())
                        .transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners((int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        5,
                                        getResources().getDisplayMetrics()))))
                        .into(picView);

                titleView.setText(detail.getActivityName());
                priceView.setText(detail.getPrice()+"");

                double orginalPrice = detail.getOriginalPrice();
                // A value of 0 or below hides the line. For example, 0.0 shows nothing, while 29.9
                // shows "¥29.9元" with a strike-through over it.
                if (orginalPrice > 0){
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText("¥"+detail.getOriginalPrice()+"元");
                    originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    originalPriceView.setVisibility(View.GONE);
                }

                // A null or empty description hides the line, so no bare "· " bullet appears. The
                // same holds for the area line below.
                if (!TextUtils.isEmpty(detail.getCouponDesc())){
                    couponDescView.setVisibility(View.VISIBLE);
                    couponDescView.setText("· "+detail.getCouponDesc());
                }else{
                    couponDescView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(detail.getUserAreaNames())){
                    areaView.setVisibility(View.VISIBLE);
                    areaView.setText("· 使用地区："+detail.getUserAreaNames());
                }else{
                    areaView.setVisibility(View.GONE);
                }

                // Unlike the lines around it, this line is always shown. A value of 30 becomes "·
                // 30天内有效".
                expirationView.setText("· "+detail.getExpirationDate()+"天内有效");

                String useRule = detail.getUseRule();
                // With no rule text only the title is hidden; ruleView keeps whatever text it
                // already had.
                if (!TextUtils.isEmpty(useRule)){
                    ruleTitleView.setVisibility(View.VISIBLE);
                    Spanned sp = Html.fromHtml(useRule);
                    SpannableStringBuilder builder = new SpannableStringBuilder(sp);
                    // All three spans cover the full length of the parsed HTML. They override the
                    // colour, size and bold styling coming from the markup, and the size is 12sp
                    // after conversion by SizeUtils.sp2px.
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_999999)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(12f)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.NORMAL),0,sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ruleView.setText(builder);
                }else{
                    ruleTitleView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        picView = findViewById(R.id.iv_preferential_details_pic);
        titleView = findViewById(R.id.tv_preferential_details_title);
        priceView = findViewById(R.id.tv_preferential_details_price);
        originalPriceView = findViewById(R.id.tv_preferential_details_origin_price);
        couponDescView = findViewById(R.id.tv_preferential_details_coupon_desc);
        expirationView = findViewById(R.id.tv_preferential_details_expiration);
        areaView = findViewById(R.id.tv_preferential_details_area);
        ruleTitleView = findViewById(R.id.tv_preferential_details_rule_title);
        ruleView = findViewById(R.id.tv_preferential_details_rule);
        setOnClickListener(R.id.btn_preferential_details_payment);
        applyTextStyle(
                R.id.tv_preferential_details_title,
                R.id.skeleton_text_1,
                R.id.tv_preferential_details_coupon_desc,
                R.id.tv_preferential_details_area,
                R.id.tv_preferential_details_expiration,
                R.id.skeleton_text_2,
                R.id.tv_preferential_details_price,
                R.id.skeleton_text_3,
                R.id.tv_preferential_details_origin_price
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preferential_details;
    }

    @Override
    public void initData() {
        cardId = getString("cardId");
        loadDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // A tap that comes before the detail has loaded is ignored, because both pay requests
            // read detail's fields.
            case R.id.btn_preferential_details_payment: {
                if (detail == null)
                    return;
                CardPayDialog dialog = new CardPayDialog(this);
                dialog.setAmount(detail.getPrice() + "");
                dialog.setPayType(0);
                dialog.setCallback(new PayCallback() {
                    @Override
                    public void onPay(BaseDialog d, String s, int i, int i1, double v) {
                        d.dismiss();
                        if (i == 0) {
                            // The choice is kept in the field because the request's success
                            // callback passes it on to startPay.
                            payType = 0;
                            requestWxPay();
                        } else {
                            payType = 1;
                            requestZfbPay();
                        }
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    /**
     * Starts at 0 and is written in onPay just before each pay request. Both success callbacks
     * read it when they call startPay.
     */
    private int payType = 0;

    /**
     * Posts activity type 2 with the offer's id, card id, franchise id and card type, plus the
     * user's id, name and phone from preferences. detail is read without a null check, so this
     * must only be called after onClick's guard has passed.
     */
    private void requestWxPay(){
        String userId = ""+ SharedPrefs.getPreference(getActivity(),"id", "");
        String userName = ""+ SharedPrefs.getPreference(getActivity(),"userName", "");
        String userPhone = ""+ SharedPrefs.getPreference(getActivity(),"mobile", "");
        EasyHttp.post(this)
                .api(
                        new CardPayApi()
                                .setActivityId(detail.getId())
                                .setActivityType(2)
                                .setCardCouponId(detail.getCardId())
                                .setManageRegionId(detail.getFranchiseId())
                                .setCardType(detail.getCardCouponType())
                                .setUserId(userId)
                                .setUserName(userName)
                                .setUserPhone(userPhone)
                ).request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this){
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                super.onSucceed(data);
                WXPayBean.FuioupayAppRespBean bean = data.getData();
                // A response without a body ends here and startPay is not called.
                if (bean == null)
                    return;
                startPay(bean, payType);
            }
        });
    }

    /**
     * Sends the same fields as requestWxPay, but through CardPayZFBApi. The response is parsed
     * into the same bean type and handed to startPay in the same way.
     */
    private void requestZfbPay(){
        String userId = ""+ SharedPrefs.getPreference(getActivity(),"id", "");
        String userName = ""+ SharedPrefs.getPreference(getActivity(),"userName", "");
        String userPhone = ""+ SharedPrefs.getPreference(getActivity(),"mobile", "");
        EasyHttp.post(this)
                .api(
                        new CardPayZFBApi()
                                .setActivityId(detail.getId())
                                .setActivityType(2)
                                .setCardCouponId(detail.getCardId())
                                .setManageRegionId(detail.getFranchiseId())
                                .setCardType(detail.getCardCouponType())
                                .setUserId(userId)
                                .setUserName(userName)
                                .setUserPhone(userPhone)
                ).request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this){
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                super.onSucceed(data);
                WXPayBean.FuioupayAppRespBean bean = data.getData();
                // A response without a body ends here and startPay is not called.
                if (bean == null)
                    return;
                startPay(bean, payType);
            }
        });
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // Only these two index values reload the detail. Every event first goes through the base
        // handler called above.
        if (event.getIndex() == 10066329 || event.getIndex() == 7368816){
            loadDetail();
        }
    }
}
