/*
 * A dialog that shows an amount, lets the user pick WeChat, Alipay or balance, and on confirm
 * sends the recharge or order-payment request that dialogType selects. Replies carrying Fuiou
 * parameters go to launchFuiouPay, which dismisses the dialog and opens payment through the Fuiou
 * SDK. For order payment (type 4), BalanceCheckTask and BalanceCallback fetch the balance and
 * write balanceEnough and the balance text back through the static accessors. Confirm clicks first
 * pass through aroundSingleClick, which drops repeats on the same view within the SingleClick
 * interval; handleConfirmClick then dispatches them.
 */
package app.ui.dialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.hjq.toast.ToastUtils;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fuiou.pay.sdk.EnvType;
import com.fuiou.pay.sdk.FUPayCallBack;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.sdk.FUPaySDK;
import com.fuiou.pay.sdk.FUPayType;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.HelmetAliAppPayApi;
import com.daldebex.usergochoose.http.request.HelmetBalancePayApi;
import com.daldebex.usergochoose.http.request.HelmetWxAppPayApi;
import com.daldebex.usergochoose.http.request.WXBalanceRechargeApi;
import com.daldebex.usergochoose.http.request.WXDepositRechargeApi;
import com.daldebex.usergochoose.http.response.WXPayBean;
import com.daldebex.usergochoose.ui.activity.RechargeActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;


import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import org.greenrobot.eventbus.ThreadMode;

public final class RechargeDialog extends BaseDialog.Builder<RechargeDialog> implements BaseDialog.OnDismissListener {
    public final TextView amountText;
    public final TextView hintText;
    public final Button confirmButton;
    public final TextView titleText;
    public final RadioGroup payGroup;
    public final RadioButton wxRadio,aliRadio ,balanceRadio;
    /**
     * Holds the selected channel: 0 WeChat, 1 Alipay, 2 balance. It stays 0 until the radio group
     * reports another choice. It is sent with the recharge requests and picks the API in
     * requestPayByChannel.
     */
    public int payChannel = 0;
    /**
     * Written only by BalanceCallback through setBalanceEnough. It stays false until a balance
     * reply arrives, so choosing balance before then shows the recharge prompt.
     */
    public boolean balanceEnough = false;
    public final RelativeLayout payLayout;
    public final TextView balanceText;

    /**
     * Null until setAmount is called. BalanceCallback treats null or empty as missing and parses
     * any other value as a double.
     */
    public String amount;
    /**
     * Chooses the confirm action in handleConfirmClick: 2 deposit, 4 order payment, 5 dispatch
     * fee. For any other value, confirm does nothing.
     */
    public int dialogType;

    @SuppressLint("SetTextI18n")
    public RechargeDialog(Context activity) {
        super(activity);
        setContentView(R.layout.dialog_recharge_detail);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        WXAPIFactory.createWXAPI (activity,"YOUR_WECHAT_APP_ID",false);
        amountText=findViewById(R.id.recharge_amount_text);
        hintText=findViewById(R.id.recharge_hint_text);
        confirmButton=findViewById(R.id.confirm_button);
        titleText=findViewById(R.id.title_text);
        payGroup=findViewById(R.id.pay_radio_group);
        wxRadio=findViewById(R.id.pay_wx);
        aliRadio=findViewById(R.id.pay_ali);
        balanceRadio=findViewById(R.id.pay_balance);
        balanceText=findViewById(R.id.balance_num_text);
        payLayout=findViewById(R.id.pay_layout);

        amountText.setText(amount);
        setOnClickListener(new View[]{confirmButton});
        // Maps the checked radio id to payChannel and relabels confirm. The balance label reflects
        // balanceEnough at the moment of the check, not later updates.
        payGroup.setOnCheckedChangeListener((radioGroup, id) ->{
            if(id==wxRadio.getId()){
                payChannel=0;
                confirmButton.setText("确认支付"+amount+"元");
            }else if(id==aliRadio.getId()){
                payChannel=1;
                confirmButton.setText("确认支付"+amount+"元");
            }else if(id==balanceRadio.getId()){
                payChannel=2;
                if(!balanceEnough)confirmButton.setText("去充值");
                else confirmButton.setText("确认支付"+amount+"元");
            }
        });
        // Registers for events so onEventBusCome can refresh the balance; the dismiss callback
        // onDismiss(BaseDialog) unregisters it.
        EventBus.getDefault().register(this);
        addOnDismissListener(this);
    }

    /**
     * Returns this for chaining. For type 4, call it before the balance reply arrives, since
     * BalanceCallback compares against this amount.
     */
    @SuppressLint("SetTextI18n")
    public RechargeDialog setAmount(String amount) {
        this.amount=amount;
        amountText.setText(amount);
        confirmButton.setText("确认支付"+amount+"元");
        return this;
    }

    /**
     * Types other than 2, 4 and 5 keep the layout's title and hint. Only type 4 shows the balance
     * option and schedules a balance fetch marked 1. That fetch updates the display but never
     * starts payment.
     */
    public RechargeDialog setDialogType(int type){
        this.dialogType = type;
        if(type==2){
            titleText.setText("押金充值");
            hintText.setText("押金随心退，安全秒到账");
        }else if(type==4){
            titleText.setText("您有待支付订单");
            hintText.setText("订单费用支付");
            payLayout.setVisibility(View.VISIBLE);
            balanceRadio.setVisibility(View.VISIBLE);
            refreshBalayedLater(1);
        }else if(type==5){
            titleText.setText("调度费充值");
            hintText.setText("调度费随心退，安全秒到账");
        }
        return this;
    }


    /**
     * Builds a join point for this call and looks up the SingleClick annotation once, caching it
     * in onClickAnnotation. It then delegates to aroundSingleClick for throttling.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // aroundSingleClick reads the clicked view from this join point's arguments, so the
            // same object is passed again as a ProceedingJoinPoint.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = RechargeDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            aroundSingleClick(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement itself never executes. It lets a
            // checked Throwable, such as NoSuchMethodException from getDeclaredMethod, leave an
            // onClick that has no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type 2 deposit recharge: posts amount and payChannel and launches payment when the reply
     * holds Fuiou parameters. A null body or missing parameters give a toast, and a failure shows
     * the exception message.
     */
    public final void requestDepositRecharge(Dialog dialog) {
        BaseRequest request = EasyHttp.post(this);
        request.api(new WXDepositRechargeApi()
                .setRechargeSource(1)
                .seMoney(amount)
                .setPayChannel(payChannel) //            支付类型 0 微信 1 支付宝 2 余额
                .sePayType(3)
                .setPaymentType(1));
        ((PostRequest) request).request(new OnHttpListener<HttpData<WXPayBean>>() {
            @Override
            public void onSucceed(HttpData<WXPayBean> data) {
                WXPayBean json = data.getData();
                if (json == null) {
                    ToastUtils.show("获取支付信息失败！");
                    return;
                }
                if (json.getFuioupayAppResp() == null) {
                    ToastUtils.show("获取支付信息失败！");
                    return;
                }
                // Reads payChannel when the reply arrives, so the Fuiou pay type follows the radio
                // choice at that moment.
                launchFuiouPay(json.getFuioupayAppResp(),payChannel);
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }


    /**
     * Pairs with the register call in the constructor. It also runs when launchFuiouPay dismisses
     * the dialog before opening payment.
     */
    @Override
    public void onDismiss(BaseDialog dialog) {
        com.blankj.utilcode.util.LogUtils.i(new Object[]{"aaaaaaaaaaaaaaaaaa   Dialog 销毁了"});
        EventBusUtils.unregister(this);
    }

    /**
     * Dismisses first, then copies the server's order fields into FUPayParamModel and starts the
     * Fuiou SDK in the PRO environment. Channel 0 uses the WeChat mini-program type and also opens
     * WeChat. Any other channel uses ALIPAYJL.
     */
    public void launchFuiouPay(WXPayBean.FuioupayAppRespBean data, int payChannel) {
        dismiss();
        FUPayParamModel payParamModel=new FUPayParamModel();
        payParamModel.mchntCd=data.getMchnt_cd();
        payParamModel.orderDate=data.getOrder_date();
        payParamModel.orderAmt=data.getOrderAmt();
        payParamModel.orderId=data.getOrder_id();
        payParamModel.backNotifyUrl=data.getBackPayNotifyUrl();
        payParamModel.goodsName=data.getGoodsName();
        payParamModel.goodsDetail=data.getGoodsDetail();
        payParamModel.orderTmStart=data.getOrderTmStart();
        payParamModel.orderTmEnd=data.getOrderTmEnd();
        payParamModel.appScheme="fuioupay://"+data.getMchnt_cd()+"/01";
        // Concatenating with "" turns whatever the preference returns into a String. An absent
        // token leaves "&token=" empty in miniParams.
        String token=""+ SharedPrefs.getPreference(getContext(),"token","");
        payParamModel.miniParams="&token="+token+
                "&goodsName="+payParamModel.goodsName+
                "&goodsDetail="+payParamModel.goodsDetail;
        payParamModel.miniprogramType= "2";
        FUPaySDK.setPayEnvType(EnvType.PRO);
        FUPaySDK.initWXApi("YOUR_WECHAT_APP_ID");
        FUPaySDK.setShowFUResultView(false);
        FUPayCallBack payCallBack = new FUPayCallBack() {
            @Override
            public void payResultCallBack(boolean isSuc, String msg, String code) {
                // Only result code "8000" counts as success. isSuc is logged but plays no part in
                // the decision.
                if(code.equals("8000")){
                    ToastUtils.show("支付成功");
                    // Index 7368816 is one of the two indexes onEventBusCome answers with a
                    // balance refresh.
                    EventBusUtils.post(new IndexedValue(7368816,""));
                }else {
                    ToastUtils.show("支付失败");
                    com.blankj.utilcode.util.LogUtils.d(new Object[]{"isSuc="+isSuc+"\ncode="+code+"\nmsg="+msg});
                }
            }
        };
        // 需要设置订单令牌
        payParamModel.order_token = data.getOrder_token();
        // The order token must already be on payParamModel here, since the model is passed to
        // startPayType.
        FUPaySDK.startPayType(getActivity(), payChannel==0? FUPayType.WX_MINI_PROGRAM: FUPayType.ALIPAYJL, payParamModel, payCallBack);
        // 微信小程序支付时拉起微信
        if (payChannel==0) {
            // Only channel 0 reaches this, after startPayType has been called.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")));
        }
    }

    /**
     * Type 4 order payment: each channel has its own GET API and reply type. Channels 0 and 1
     * launch Fuiou with the reply body and do nothing if it is null. Channel 2 pays from the
     * balance and only dismisses the dialog on success.
     */
    public final void requestPayByChannel() {
        // Raw type because the listeners differ in their generic parameter: Fuiou parameters for
        // channels 0 and 1, a String for channel 2.
        OnHttpListener callback;
        BaseRequest request;
        if(payChannel==0){
            request= EasyHttp.get(this);
            request.api(new HelmetWxAppPayApi());
            callback= new OnHttpListener<HttpData<WXPayBean.FuioupayAppRespBean>>() {
                @Override
                public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                    WXPayBean.FuioupayAppRespBean json = data.getData();
                    if (json == null) return;
                    else launchFuiouPay(json,payChannel);
                }
                @Override
                public void onFail(Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            };
        }else if(payChannel==1){
            request= EasyHttp.get(this);
            request.api(new HelmetAliAppPayApi());
            callback= new OnHttpListener<HttpData<WXPayBean.FuioupayAppRespBean>>() {
                @Override
                public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                    WXPayBean.FuioupayAppRespBean json = data.getData();
                    if (json == null) return;
                    else launchFuiouPay(json, payChannel);
                }
                @Override
                public void onFail(Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            };

        }else if(payChannel==2){
            request= EasyHttp.get(this);
            request.api(new HelmetBalancePayApi());//余额支付
            callback= new OnHttpListener<HttpData<String>>() {
                @Override
                public void onSucceed(HttpData<String> data) {
                    ToastUtils.show("支付成功");
                    RechargeDialog.this.dismiss();
                }
                @Override
                public void onFail(Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            };
        }else {
            // A channel outside 0 to 2 sends no request.
            return;
        }
        ((GetRequest) request).request(callback);
    }

    /**
     * Static part describing onClick's execution. It is built once by the static block below and
     * reused by every onClick call.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    public static Annotation onClickAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * Called from the static initializer, so onClickJoinPoint is set before any onClick passes it
     * to Factory.makeJP.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("RechargeDialog.java", RechargeDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "g.u.a.h.c.k2",
                "android.view.View",
                "v",
                "",
                "void"), 136);
    }

    /**
     * Type 5 dispatch-fee recharge. It applies the same reply checks as requestDepositRecharge but
     * goes through HttpCallback with the activity, whose own onSucceed runs first.
     */
    public final void requestBalanceRecharge() {
        BaseRequest request = EasyHttp.post(this);
        request.api(new WXBalanceRechargeApi()
                .setPayType("2")
                .setRechargeSource(1)
                .setPayChannel(payChannel)
                .setPaymentType(1)
                .seMoney(amount));
        ((PostRequest) request).request(new HttpCallback<HttpData<WXPayBean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<WXPayBean> data) {
                super.onSucceed(data);
                WXPayBean json = data.getData();
                if (json == null) {
                    ToastUtils.show("获取支付信息失败！");
                    return;
                }
                if (json.getFuioupayAppResp() == null) {
                    ToastUtils.show("获取支付信息失败！");
                    return;
                }
                launchFuiouPay(json.getFuioupayAppResp(),payChannel);
            }
        });
    }

    /**
     * Throttles repeated clicks using the last time and view id stored on the aspect instance from
     * aspectOf. It uses the last View among the arguments; without one, the click is dropped.
     * Example: value() 1000, previous confirm click at 5000 ms, new one at 5600 ms: 600 < 1000 and
     * the id is the same, so the click is ignored.
     */
    public static final void aroundSingleClick(final RechargeDialog self, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint1, SingleClick singleClick) {
        View view = null;
        for (Object arg : joinPoint1.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Both conditions must hold. A quick click on a different view id still goes through
            // and becomes the new reference.
            if (currentTime - SingleClickAspect.getLastTime(singleClickAspect) < singleClick.value() && view.getId() == SingleClickAspect.getLastId(singleClickAspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Stored before dispatching, so a click whose request later fails still starts a new
            // interval.
            SingleClickAspect.setLastTime(singleClickAspect, currentTime);
            SingleClickAspect.setLastId(singleClickAspect, view.getId());
            handleConfirmClick(self, v, joinPoint1);
        }
    }

    /**
     * Acts only on the confirm button and the three dialog types. For type 4 with balance chosen
     * but insufficient, it opens RechargeActivity with "0" instead of paying.
     */
    public final static void handleConfirmClick(final RechargeDialog self, View v, JoinPoint joinPoint) {
        if(v==self.confirmButton){
            if(self.dialogType==2){
                self.requestDepositRecharge((Dialog) self.getDialog());
            }else if(self.dialogType==4){//订单支付
                if(self.payChannel==2&&!self.balanceEnough){//余额不足
                    RechargeActivity.start(self.getContext(),"0");
                }else {//去支付
                    self.requestPayByChannel();
                }
            }else if(self.dialogType==5){//调度费充值
                self.requestBalanceRecharge();
            }
        }
    }

    /**
     * Posts a BalanceCheckTask 50 ms later. Type 1 only refreshes the display; type 2 also pays
     * when the balance suffices.
     */
    public final void refreshBalayedLater(int type) {
        postDelayed(new BalanceCheckTask(this,type),50L);
    }


    // 收到相关事件后重新查询余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue event) {
        // Both indexes use type 2. An event-triggered refresh therefore calls requestPayByChannel
        // with the currently selected channel whenever the balance covers the amount.
        if(event.getIndex()== 10066329||event.getIndex()== 7368816){
            refreshBalayedLater(2);
        }
    }

    /**
     * These static accessors let BalanceCallback read and update this dialog's state.
     */
    public static String getAmount(RechargeDialog dialog) {
        return dialog.amount;
    }

    public static TextView getBalanceText(RechargeDialog dialog) {
        return dialog.balanceText;
    }

    /**
     * Returns the value it stores; BalanceCallback ignores the result.
     */
    public static boolean setBalanceEnough(RechargeDialog dialog, boolean enough) {
        dialog.balanceEnough = enough;
        return enough;
    }

    public static void startPay(RechargeDialog dialog) {
        dialog.requestPayByChannel();
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is rethrown without a declaration.
     * The RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
