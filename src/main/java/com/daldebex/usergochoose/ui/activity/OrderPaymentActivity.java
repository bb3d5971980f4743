/*
 * Shows an unpaid ride order's fee breakdown, lets the user pick a coupon or a purchasable mall
 * card, and pays the order from the account balance or through WeChat or Alipay. initData fetches
 * the order once; its success callback either leaves for another screen or fills the views and
 * computes payableAmount and payAmount. Coupon choices, from banner clicks or a coupon event,
 * rewrite the shared fields cardCouponUseType, cardCouponId, crdCouponType, activityId and
 * activityType and recompute payAmount. Clicking the total opens a CardPayDialog, whose onPay
 * callback routes to one of three payment requests that each send those shared coupon fields.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.AliPaymentApi;
import com.daldebex.usergochoose.http.request.BalancePaymentApi;
import com.daldebex.usergochoose.http.request.MoneyApi;
import com.daldebex.usergochoose.http.request.UnPaidToPayApi;
import com.daldebex.usergochoose.http.request.WXPaymentApi;
import com.daldebex.usergochoose.http.response.BalancePaymentBean;
import com.daldebex.usergochoose.http.response.CardCouponBean;
import com.daldebex.usergochoose.http.response.CardMallLisBean;
import com.daldebex.usergochoose.http.response.MoneyBean;
import com.daldebex.usergochoose.http.response.NoPayOrderBean;
import com.daldebex.usergochoose.http.response.WXPayBean;
import com.daldebex.usergochoose.http.response.WXPaymentBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.adapter.CardMallAdapter;
import app.ui.dialog.AliPayStatusDialog;
import app.ui.dialog.CardPayDialog;
import app.ui.dialog.PayCallback;
import app.share.AmountUtils;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;


import java.util.List;

/**
 * Registers itself as the PayCallback of every CardPayDialog it opens, so the user's choice in the
 * dialog comes back through onPay.
 */
public class OrderPaymentActivity extends FYActivity implements PayCallback{

    private Banner banner;
    private TextView rentInfoText;
    private TextView helmetFeeText;
    private TextView removeMoneyText;
    private TextView dispatchMoneyText;
    private TextView rideMoneyText;
    private TextView couponText;
    private TextView totalPayText;
    private TextView platformJuanText;
    private RelativeLayout helmetLayout;
    private RelativeLayout platformJuanLayout;
    private RelativeLayout dispatchLayout;
    private RelativeLayout removeLayout;
    private TextView feeErrorText;
    private TextView complaintText;
    private View divider;
    private ScrollView scrollView;
    private ImageView imageView;

    /**
     * Coupon mode, sent as cardCouponUseEnum with every payment request: 1 for none, 2 for a user
     * coupon, 3 for a mall card. It starts at 1 and goes back to 1 when a banner card is
     * unselected or a cleared coupon event arrives.
     */
    private int cardCouponUseType = 1;
    /**
     * Created in initData and shown by completePaymentWithDelay, so that method relies on initData
     * having run.
     */
    AliPayStatusDialog loadingDialog = null;
    /**
     * Id and type of the chosen coupon or mall card. Both stay 0 while nothing is chosen and are
     * sent as they are with each payment request.
     */
    private int cardCouponId;
    private int crdCouponType;
    /**
     * Amount a user coupon takes off. It is set from the order's activityMoney or from a picked
     * coupon, shown in couponText, and also subtracted in the balance check of
     * loadBalanceAndShowDialog.
     */
    private double deductionAmount = 0;
    private NoPayOrderBean noPayOrder;
    /**
     * payableAmount is the gross sum of the ride, removal, dispatch and helmet fees before any
     * discount. payAmount is the discounted total that is shown and handed to CardPayDialog as its
     * amount string.
     */
    private double payableAmount;
    private double payAmount;

    /**
     * Non-zero only while a mall card is selected in the banner. It switches payment to
     * payOrderType 3 and makes onClick skip the balance lookup.
     */
    private int activityId = 0;
    private int activityType = 0;
    /**
     * Last choice made in onPay: 0 or 1 for the two third-party payments, 2 for balance, and 3
     * after sending the user to recharge. A value of 3 makes the next completion event run a
     * balance payment instead of going straight to the completion screen.
     */
    private int payType = 0;

    @DebugLog
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPaymentActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        banner = findViewById(R.id.banner);
        rentInfoText = findViewById(R.id.rent_info_txt);
        helmetFeeText = findViewById(R.id.helmet_fee_text);
        removeMoneyText = findViewById(R.id.remove_money_text);
        dispatchMoneyText = findViewById(R.id.dispatch_money_text);
        rideMoneyText = findViewById(R.id.ride_money_text);
        totalPayText = findViewById(R.id.total_pay_text);
        couponText = findViewById(R.id.coupon_text);
        imageView = findViewById(R.id.imageView);
        platformJuanText = findViewById(R.id.platform_juan_text);
        helmetLayout = findViewById(R.id.helmet_rel);
        platformJuanLayout = findViewById(R.id.platform_juan_rel);
        dispatchLayout = findViewById(R.id.dispatch_rel);
        divider = findViewById(R.id.temp_view);
        scrollView = findViewById(R.id.scroll_view);
        removeLayout = findViewById(R.id.ride_rel);
        feeErrorText = findViewById(R.id.fee_error_txt);
        complaintText = findViewById(R.id.complaint_text);
    }

    @Override
    public void initData() {
        // The dialog and click listeners are set up before the request starts, so they already
        // exist when its callback or a click uses them.
        loadingDialog = new AliPayStatusDialog(this);
        setOnClickListener(R.id.card_coupon_text, R.id.platform_juan_text, R.id.complaint_text);

        loadNoPayOrder();
    }

    /**
     * Returns silently when no token is stored, which leaves the screen unfilled. Otherwise it
     * fetches the unpaid order for "order_id" and, on success, keeps it in noPayOrder, which the
     * coupon, payment and click handlers all read.
     */
    private void loadNoPayOrder(){
        String token = "" + SharedPrefs.getPreference(getActivity(), "token", "");
        if (token.equals("")) return;
        UnPaidToPayApi api = new UnPaidToPayApi().setOrderId(getString("order_id"));
        GetRequest request = (GetRequest) EasyHttp.get(this).api(api);
        request.request(new HttpCallback<HttpData<NoPayOrderBean>>(this){
            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<NoPayOrderBean> result) {
                super.onSucceed(result);
                noPayOrder = result.getData();
                // A null payload leaves noPayOrder null and the content unfilled.
                if (noPayOrder == null) return;
                // Status 1 means already paid and status 4 opens trip details; both close this
                // screen without filling the views.
                int status = noPayOrder.getStatus().getValue();
                if (status == 1){
                    EventBusUtils.post(new IndexedValue(6316128, ""));
                    PaymentCompletedActivity.start(getActivity(), "" + noPayOrder.getOrderId());
                    finish();
                    return;
                }else if (status == 4){
                    TripDetailsActivity.start(getActivity(), "" + noPayOrder.getOrderId(), "");
                    finish();
                    return;
                }

                // The content is made visible only here, after both redirect checks have passed.
                scrollView.setVisibility(View.VISIBLE);
                platformJuanText.setVisibility(View.VISIBLE);
                // 显示实付里程、费用 并设置到UI
                rentInfoText.setText("时长" + noPayOrder.getRentTime() + "，距离" + noPayOrder.getTravelDistance() + "公里");
                rideMoneyText.setText(noPayOrder.getOrderRideMoney() + "元");

                if (noPayOrder.getPlatformJuanMoney() > 0){
                    removeLayout.setVisibility(View.VISIBLE);
                    feeErrorText.setText(noPayOrder.getPlatformJuanMoney() + "元");
                }else{
                    removeLayout.setVisibility(View.GONE);
                }

                if (noPayOrder.getDispatchMoneyPay() > 0){
                    dispatchLayout.setVisibility(View.VISIBLE);
                    dispatchMoneyText.setText(noPayOrder.getDispatchMoneyPay() + "元");
                }else{
                    dispatchLayout.setVisibility(View.GONE);
                }

                if (noPayOrder.getRemoveMoneyPay() > 0){
                    platformJuanLayout.setVisibility(View.VISIBLE);
                    removeMoneyText.setText(noPayOrder.getRemoveMoneyPay() + "元");
                }else{
                    platformJuanLayout.setVisibility(View.GONE);
                }

                if (noPayOrder.getHelmetMoneyPay() > 0){
                    helmetLayout.setVisibility(View.VISIBLE);
                    helmetFeeText.setText(noPayOrder.getHelmetMoneyPay() + "元");
                }else{
                    helmetLayout.setVisibility(View.GONE);
                }

                // The complaint link shows only when the order's isHelmetMoneyFee flag is set.
                // Otherwise it is INVISIBLE rather than GONE, so it still keeps its space in the
                // layout.
                if (noPayOrder.isHelmetMoneyFee()){
                    complaintText.setVisibility(View.VISIBLE);
                    complaintText.setText(Html.fromHtml("<font color='#666666'>费用异常，" + "</font>" + "<font color='#1081FF'>去申诉" +  "</font>"));
                }else{
                    complaintText.setVisibility(View.INVISIBLE);
                }

                if (noPayOrder.getDispatchMoneyPay() > 0 || noPayOrder.getRemoveMoneyPay() > 0 || noPayOrder.getHelmetMoneyPay() > 0){
                    divider.setVisibility(View.VISIBLE);
                }else{
                    divider.setVisibility(View.GONE);
                }

                NoPayOrderBean.UseBuyBean useBuy = noPayOrder.getUseBuy();
                // useBuy 0 means no coupon, 1 means a coupon the server pre-selected (its id and
                // type are kept for payment), and 2 means purchasable mall cards shown in the
                // banner. These map to cardCouponUseType 1, 2 and 3. A missing useBuy counts as 0.
                if (useBuy == null || useBuy.getValue() == 0){
                    cardCouponUseType = 1;
                    couponText.setText("暂无优惠券");
                    couponText.setTextColor(getResources().getColor(R.color.color_999999));
                    imageView.setVisibility(View.GONE);
                }else if (useBuy.getValue() == 1){
                    cardCouponUseType = 2;
                    deductionAmount = noPayOrder.getActivityMoney();
                    couponText.setText("-" + deductionAmount + "元");
                    couponText.setTextColor(getResources().getColor(R.color.color_FF6F0A));
                    imageView.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);

                    cardCouponId = noPayOrder.getUseCardCouponId();
                    crdCouponType = noPayOrder.getCommodityType().getValue();
                }else if (useBuy.getValue() == 2){
                    List<CardMallLisBean.CardsBean> couponMallVoList = noPayOrder.getCouponMallVoList();
                    cardCouponUseType = 3;
                    couponText.setText("暂无优惠券");
                    couponText.setTextColor(getResources().getColor(R.color.color_999999));
                    imageView.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    showCouponBanner(couponMallVoList);
                }

                double orderRideMoney = noPayOrder.getOrderRideMoney();
                double removeMoneyPay = noPayOrder.getRemoveMoneyPay();
                double dispatchMoneyPay = noPayOrder.getDispatchMoneyPay();
                double helmetMoneyPay = noPayOrder.getHelmetMoneyPay();

                // Example: ride 5.00, removal 2.00, dispatch 0 and helmet 1.00 give a
                // payableAmount of 8.00. With maxDeductionAmount 1.50 and platformJuanMoney 0.50,
                // payAmount becomes 8.00 - 1.50 - 0.50 = 6.00.
                payableAmount = AmountUtils.add2(orderRideMoney, removeMoneyPay);
                payableAmount = AmountUtils.add2(payableAmount, dispatchMoneyPay);
                payableAmount = AmountUtils.add2(payableAmount, helmetMoneyPay);
                // The server's maxDeductionAmount is subtracted here and on banner deselect. The
                // coupon-event paths in onEventBusCome subtract deductionAmount, or nothing, in
                // its place.
                payAmount = AmountUtils.subtract2(payableAmount, noPayOrder.getMaxDeductionAmount());
                payAmount = AmountUtils.subtract2(payAmount, noPayOrder.getPlatformJuanMoney());

                updateTotalPrice(payAmount);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateTotalPrice(double payAmount){
        if (payAmount < 0) payAmount = 0;
        totalPayText.setText("" + payAmount);
        platformJuanText.setText("合计支付" + payAmount + "元");
    }

    /**
     * Fills the banner with the mall cards from the order and disables auto-looping. A click
     * toggles that card and unselects all the others, so at most one card is selected; it then
     * recomputes the total and refreshes the adapter with the same list.
     */
    private void showCouponBanner(List<CardMallLisBean.CardsBean> couponMallVoList){
        CardMallAdapter adapter = new CardMallAdapter(couponMallVoList, this);
        banner.setAdapter(adapter, true);
        banner.setIndicator(new CircleIndicator(this));
        banner.isAutoLoop(false);// 是否可以自动轮播
        banner.setOnBannerListener(new OnBannerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void OnBannerClick(Object data, int position) {
                // Clicking the card that is already selected unselects it, which leaves no card
                // selected and takes the else branch below.
                for (int i=0; i < couponMallVoList.size(); i++){
                    CardMallLisBean.CardsBean cardsBean = couponMallVoList.get(i);
                    if (position == i){
                        cardsBean.setSelect(!couponMallVoList.get(i).isSelect());
                    }else{
                            cardsBean.setSelect(false);
                    }
                }
                // With a card selected, the total is payableAmount + card price -
                // platformJuanMoney - cyclingFeeReduction. For example, 8.00 + 3.00 - 0.50 - 4.00
                // = 6.50. maxDeductionAmount is not applied on this path.
                if (couponMallVoList.get(position).isSelect()){
                    cardCouponUseType = 3;
                    double couponPrice = couponMallVoList.get(position).getPrice();
                    double juanMoney = noPayOrder.getPlatformJuanMoney();
                    double reduction = couponMallVoList.get(position).getCyclingFeeReduction();

                    payAmount = AmountUtils.subtract2(AmountUtils.add2(payableAmount, couponPrice), juanMoney);
                    payAmount = AmountUtils.subtract2(payAmount, reduction);
                    activityId = couponMallVoList.get(position).getActivityId();
                    activityType = couponMallVoList.get(position).getActivityType();
                    cardCouponId = couponMallVoList.get(position).getId();
                    crdCouponType = couponMallVoList.get(position).getType();
                }else{
                    // Unselecting restores the initial total and zeroes the activity and card ids,
                    // so the next payment is sent without a card and onClick goes back to the
                    // balance lookup.
                    cardCouponUseType = 1;
                    payAmount = AmountUtils.subtract2(payableAmount, noPayOrder.getMaxDeductionAmount());
                    payAmount = AmountUtils.subtract2(payAmount, noPayOrder.getPlatformJuanMoney());

                    activityId = 0;
                    activityType = 0;
                    cardCouponId = 0;
                    crdCouponType = 0;
                }
                updateTotalPrice(payAmount);
                adapter.refresh(couponMallVoList);
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onEventBusCome(IndexedValue indexed) {
        super.onEventBusCome(indexed);
        if (indexed.getIndex() == 4210752){
            // The value is cast without a check, so this index must carry a CardCouponBean. A null
            // commodityType is handled as clearing the coupon.
            CardCouponBean bean = (CardCouponBean) indexed.getValue();
            if (bean.getCommodityType() == null){
                cardCouponUseType = 1;
                cardCouponId = 0;
                crdCouponType = 0;
                deductionAmount = 0;

                couponText.setText("您可以选择优惠券哦");
                // Clearing resets the total to payableAmount minus platformJuanMoney only. For
                // example, 8.00 - 0.50 = 7.50.
                payAmount = payableAmount;
                payAmount = AmountUtils.subtract2(payAmount, noPayOrder.getPlatformJuanMoney());
            }else{
                cardCouponUseType = 2;
                cardCouponId = bean.getUseCardCouponId();
                crdCouponType = bean.getCommodityType().getValue();
                deductionAmount = bean.getDeductionAmount();

                couponText.setText("-" + deductionAmount + "元");
                // With a picked coupon worth 1.00, the total becomes 8.00 - 0.50 - 1.00 = 6.50.
                payAmount = AmountUtils.subtract2(payableAmount, noPayOrder.getPlatformJuanMoney());
                payAmount = AmountUtils.subtract2(payAmount, deductionAmount);
            }
            updateTotalPrice(payAmount);
        }
        else if (indexed.getIndex() == 10066329 || indexed.getIndex() == 7368816) {

            // After a trip to recharge (payType 3), the order is paid from balance 2 seconds later
            // rather than finished immediately.
            if (payType == 3){
                postDelayed(() -> startPaymentByType(1, 2), 2000);
            }else{
                completePaymentWithDelay();
            }

        }
        else if (indexed.getIndex() == 3223857){
            finish();
        }
    }

    /**
     * payOrderType 1 always means balance, whatever terminalType is. For other types, terminalType
     * 0 picks payWithWeChat and any other value picks payWithAlipay. onPay passes 2 without a mall
     * card and 3 with one.
     */
    private void startPaymentByType(int payOrderType, int terminalType) {
        if (payOrderType == 1){ // 余额支付
            payWithBalance(payOrderType);
        }else{
            if (terminalType == 0){ // 微信支付
                payWithWeChat(payOrderType);
            }else{  // 使用支付宝进行支付
                payWithAlipay(payOrderType);
            }
        }
    }

    /**
     * Sends the order id, the stored user id and the current coupon fields. The request's own
     * terminal type is fixed at 1, independent of the routing value.
     */
    private void payWithAlipay(int payOrderType){
        String userId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        AliPaymentApi aliPaymentApi = new AliPaymentApi().setOrderId(noPayOrder.getOrderId())
                .setCustomerId(userId)
                .setTerminalType(1)
                .setPayOrderType(payOrderType)
                .setCardCouponUseEnum(cardCouponUseType)
                .setActivityId(activityId).setActivityType(activityType)
                .setCardCouponId(cardCouponId).setCrdCouponType(crdCouponType);

        PostRequest request = (PostRequest) EasyHttp.post(this).api(aliPaymentApi);
        request.request(new HttpCallback<WXPaymentBean>(this){
            @Override
            public void onSucceed(WXPaymentBean result) {
                super.onSucceed(result);
                // Code "913" goes straight to the completion step. Code "0" hands the returned
                // data to startPay with 1, a null payload gives a toast, and any other code shows
                // the server's message.
                if (result.getCode().equals("913")){
                    completePaymentWithDelay();
                    return;
                }
                if (result.getCode().equals("0")){

                    WXPayBean.FuioupayAppRespBean data = result.getData();
                    if (data == null){
                        toast("获取支付数据失败");
                        return;
                    }
                    startPay(data, 1);
                }else{
                    toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Builds the same request fields as the other two payment methods. Here both "913" and "0"
     * complete the order, and "0" shows a success toast first.
     */
    private void payWithBalance(int payOrderType){
        String userId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        BalancePaymentApi balancePaymentApi = new BalancePaymentApi().setOrderId(noPayOrder.getOrderId())
                .setCustomerId(userId)
                .setTerminalType(1).setPayOrderType(payOrderType)
                .setCardCouponUseEnum(cardCouponUseType)
                .setActivityId(activityId).setActivityType(activityType)
                .setCardCouponId(cardCouponId).setCrdCouponType(crdCouponType);

        PostRequest request = (PostRequest) EasyHttp.post(this).api(balancePaymentApi);
        request.request(new HttpCallback<BalancePaymentBean>(this){

            @Override
            public void onSucceed(BalancePaymentBean result) {
                super.onSucceed(result);
                if (result.getCode().equals("913")){
                    completePaymentWithDelay();
                }else if (result.getCode().equals("0")){
                    toast("支付成功");
                    completePaymentWithDelay();
                }else{
                    toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Works the same way as payWithAlipay, except that the returned data goes to startPay with 0.
     */
    private void payWithWeChat(int payOrderType){
        String userId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        WXPaymentApi wxPaymentApi = new WXPaymentApi().setOrderId(noPayOrder.getOrderId())
                .setCustomerId(userId).setTerminalType(1).setPayOrderType(payOrderType)
                .setCardCouponUseEnum(cardCouponUseType)
                .setActivityId(activityId).setActivityType(activityType)
                .setCardCouponId(cardCouponId).setCrdCouponType(crdCouponType);

        PostRequest request = (PostRequest) EasyHttp.post(this).api(wxPaymentApi);
        request.request(new HttpCallback<WXPaymentBean>(this){

            @Override
            public void onSucceed(WXPaymentBean result) {
                super.onSucceed(result);

                if (result.getCode().equals("913")){
                    completePaymentWithDelay();
                    return;
                }

                if (result.getCode().equals("0")){

                    WXPayBean.FuioupayAppRespBean data = result.getData();
                    if (data == null){
                        toast("获取支付数据失败");
                        return;
                    }
                    startPay(data, 0);
                }else{
                    toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Shows the status dialog for 1.5 seconds, then posts event 6316128, opens the completion
     * screen and closes this one. This is the same exit loadNoPayOrder takes for an order with
     * status 1, and it needs noPayOrder to be loaded.
     */
    private void completePaymentWithDelay(){
        loadingDialog.show();
        postDelayed(() -> {
            loadingDialog.dismiss();
            EventBusUtils.post(new IndexedValue(6316128, ""));
            PaymentCompletedActivity.start(getActivity(), "" + noPayOrder.getOrderId());
            finish();
        }, 1500);
    }

    /**
     * Fetches the account balance, then opens the payment dialog in balance mode (pay type 2).
     * balanceUseType is 1 when the balance covers the computed sum and 2 otherwise.
     */
    private void loadBalanceAndShowDialog(){
        GetRequest request = (GetRequest) EasyHttp.get(this).api(new MoneyApi());
        request.request(new HttpCallback<HttpData<MoneyBean>>(this){

            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<MoneyBean> result) {
                super.onSucceed(result);
                double balanceMoney = result.getData().getBalanceMoney();
                double giveMoney = result.getData().getGiveMoney();

                double orderRideMoney = noPayOrder.getOrderRideMoney();
                double platformJuanMoney = noPayOrder.getPlatformJuanMoney();
                double dispatchMoneyPay = noPayOrder.getDispatchMoneyPay();
                double removeMoneyPay = noPayOrder.getRemoveMoneyPay();
                double helmetMoneyPay = noPayOrder.getHelmetMoneyPay();

                // Gift money and coupon deductions reduce only the ride fee, and a result that is
                // not above 0 (including NaN) becomes 0. Example: 5.00 - 0.50 - 1.00 - 2.00 =
                // 1.50.
                double realPay = orderRideMoney - platformJuanMoney - deductionAmount - giveMoney;
                if (!(realPay > 0)){
                    realPay = 0;
                }

                int balanceUseType = 2;
                // The other fees are added in full. With the example above, 1.50 + removal 2.00 +
                // helmet 1.00 = 4.50, so a balance of 5.00 gives balanceUseType 1.
                if (balanceMoney >= (realPay + dispatchMoneyPay + removeMoneyPay + helmetMoneyPay)){
                    balanceUseType = 1;
                }

                CardPayDialog dialog = new CardPayDialog(getActivity());
                // The dialog shows payAmount, while the sufficiency check above uses its own
                // separate sum.
                dialog.setAmount("" + payAmount);
                dialog.showBalance(balanceMoney, giveMoney, balanceUseType, orderRideMoney);
                dialog.setPayType(2);
                dialog.setCallback(OrderPaymentActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.card_coupon_text){ // 点击显示优惠券列表
            if (noPayOrder == null) return;
            // Guarded on noPayOrder because this text can be clicked before the order has loaded.
            // The picker receives the current cardCouponId and the order number.
            SelectCouponActivity.start(OrderPaymentActivity.this, cardCouponId, noPayOrder.getOrderNumber());
        }else if (id == R.id.platform_juan_text){ // 点击显示支付弹框

            // With a mall card selected, the dialog opens in pay type 0 without any balance
            // lookup. Otherwise the balance is fetched first, which reads noPayOrder, so the order
            // must have loaded.
            if (activityId == 0){
                loadBalanceAndShowDialog();
            }else{
                CardPayDialog dialog = new CardPayDialog(OrderPaymentActivity.this);
                dialog.setAmount("" + payAmount);
                dialog.setPayType(0);
                dialog.setCallback(OrderPaymentActivity.this);
                dialog.show();
            }
        }else if (id == R.id.complaint_text){ // 点击去申诉
            // The complaint text is INVISIBLE unless isHelmetMoneyFee is set, and invisible views
            // get no taps, so this branch runs only on a loaded order.
            FeesComplaintsActivity.start(getActivity(),
                noPayOrder.getElectrombileNumber(),
                noPayOrder.getOrderNumber());
        }
    }

    @Override
    public void onPay(BaseDialog dialog, String msg, int payType, int terminalType, double amount) {

        // The dialog is dismissed before any request or navigation starts.
        dialog.dismiss();

        // The chosen type is both remembered and passed on as terminalType. payOrderType is 3 when
        // a mall card is selected and 2 otherwise.
        if (payType == 0 || payType == 1){ // 0微信 1支付宝
            this.payType = payType;
            if (activityId == 0){
                startPaymentByType(2, payType);
            }else{
                startPaymentByType(3, payType);
            }
        }
        else if (payType == 2){ // 余额支付
            if (terminalType == 1){ // 余额直接支付
                this.payType = 2;
                startPaymentByType(1, 2);
            }else{ // 余额不足，去充值
                this.payType = 3;
                RechargeActivity.start(OrderPaymentActivity.this, "0", "" + amount);
            }
        }
    }
}
