/*
 * Shows a refundable amount, either a deposit when the "money_type" extra is 1 or a dispatch fee
 * otherwise, and lets the user request its refund. The refund button opens a confirmation dialog
 * whose RefundDialogListener calls back into requestRefund, which picks the API by type and, on a
 * true result, shows a toast, posts an event and finishes. start is routed through DebugLogAspect
 * with a DepositLauncher closure, and onClick passes a SingleClickAspect time-and-id filter before
 * handleClick runs.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.DepositRefundApi;
import com.daldebex.usergochoose.http.request.DispatchingRefundApi;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.launcher.DepositLauncher;
import app.ui.dialog.AppUiDialog;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public class DepositActivity extends MyActivity {
    /**
     * Static part for start and its lazily cached DebugLog annotation.
     */
    public static JoinPoint.StaticPart startJoinPoint;
    public static Annotation debugLogAnnotation;

    // 初始化 AspectJ 连接点
    static {
        // start calls makeJP with startJoinPoint, so the static part has to be built before start
        // can run.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DepositActivity.java", DepositActivity.class);
        // The signature text Context:int:double with names context:type:money has to match start's
        // real parameters.
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.daldebex.usergochoose.ui.activity.DepositActivity", "android.content.Context:int:double", "context:type:money", "", "void"), 47);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldebex.usergochoose.ui.activity.DepositActivity", "android.view.View", "v", "", "void"), 88);
    }

    @DebugLog
    public static void start(Context context,int type,double money) {
        // Conversions boxes the int and double so they fit into the Object[] of arguments.
        JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{context, Conversions.intObject(type), Conversions.doubleObject(money)});
        DebugLogAspect aspect;
        // The closure receives the three boxed arguments with the join point appended last.
        Object[] obj = new Object[]{context, Conversions.intObject(type), Conversions.doubleObject(money), joinPoint};
        if (debugLogAnnotation == null) {
            // The cache is keyed by the name "start" with the signature (Context, int, double), which
            // must stay in step with the method.
            try {
                debugLogAnnotation = DepositActivity.class.getDeclaredMethod("start", new Class[]{Context.class,int.class,double.class}).getAnnotation(DebugLog.class);
            } catch (NoSuchMethodException e) {
                // start declares no checked exceptions, so a failed annotation lookup is rethrown
                // unchecked; this is the only guarded step in start.
                throw rethrow$(e);
            }
        }
        aspect = DebugLogAspect.aspectOf();
        Annotation annotation = debugLogAnnotation;
        ProceedingJoinPoint linkClosureAndJoinPoint = new DepositLauncher(obj).linkClosureAndJoinPoint(65536);
        aspect.aroundJoinPoint(linkClosureAndJoinPoint, (DebugLog) annotation);


    }

    /**
     * Unlike the customer-service launch it has no guard and always starts the screen; initData
     * reads type back from "money_type" and money from "money".
     */
    public static final void launch(Context context,int type,double money, JoinPoint joinPoint) {
            Intent intent = new Intent(context, DepositActivity.class);
                intent.putExtra("money_type", type);
            intent.putExtra("money",money);
            context.startActivity(intent);
    }

    public static JoinPoint.StaticPart clickJoinPoint;
    public static Annotation singleClickAnnotation;

    /**
     * Static bridge used by RefundDialogListener.onNegative to start the refund request.
     */
    public static void onRetryRefund(DepositActivity activity){
        activity.requestRefund();
    }

    public static final void handleClick(DepositActivity depositActivity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.btn_prepaid_refund:
                AppUiDialog dialog = new AppUiDialog(depositActivity);
                // A type of 1 selects the deposit wording, and any other value selects the
                // dispatch-fee wording; the right button text below follows the same rule.
                dialog.setMessage(depositActivity.type==1?"如果押金退回，充值赠送部分金额将归零，也将影响您的正常用车。资金将在1-3个工作日原路退回。":"如果调度费退回，充值赠送部分金额将归零，也将影响您的正常用车。资金将在1-3个工作日原路退回。");
                dialog.showSuccessState();
                dialog.showContent(true);
                dialog.setConfirmText("我还要用车");
                dialog.setRightText(depositActivity.type==1?"继续退押金":"继续退调度费");
                dialog.setTitleVisible(true);
                dialog.setTitle("亲爱的骑士：");
                // The listener keeps this activity so that its negative callback can request the
                // refund.
                dialog.setListener(new RefundDialogListener(depositActivity));
                dialog.show();
                return;
            case R.id.tv_rechargeRules:
                BrowserActivity.start(depositActivity.getActivity(), "https://h5.service.example/PaymentAgreement.html");
                return;
            default:
                return;
        }
    }

    /**
     * Defaults that stay in effect until initData replaces them with the Intent extras.
     */
    public int type = 1;
    public double money=0;

    public final void requestRefund(){
        BaseRequest request = EasyHttp.get(this);
        // A type of 1 uses DepositRefundApi with no amount, and other types use
        // DispatchingRefundApi with money as text, so 12.5 gives "12.5" and 30 gives "30.0".
        request.api(type == 1?new DepositRefundApi():new DispatchingRefundApi().setMoney(""+money));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                super.onSucceed(result);
                // Only a true data value leads to the toast, the event and finishing; false leaves
                // the screen open.
                if(result.getData()) {
                    toast("申请成功");
                    // The event code is picked by type, one constant for a type of 1 and another
                    // for every other type, paired with an empty string.
                    EventBusUtils.post(new IndexedValue(getType(DepositActivity.this)==1?7829367:8947848,""));
                    DepositActivity.this.finish();
                }
            }
        });
    }
        /**
         * Same wrapper pattern as the customer-service screen: the clicked view is the only
         * argument of the join point, and the SingleClick annotation is cached after the first
         * lookup.
         */
        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                if (singleClickAnnotation == null) {
                    singleClickAnnotation = DepositActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                }

                checkFastClick(this, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) singleClickAnnotation);
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }
        /**
         * Drops a click on the same id within singleClick.value() milliseconds of the last
         * accepted one; the time and id live in the shared SingleClickAspect, and a dropped click
         * does not move the stored time.
         */
        public static final void checkFastClick(DepositActivity deposityActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
            Object[] args = proceedingJoinPoint.getArgs();
            View view2 = null;
            for (Object obj : args) {
                if (obj instanceof View) {
                    view2 = (View) obj;
                }
            }
            if (view2 != null) {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                if (timeInMillis - SingleClickAspect.getLastTime(singleClickAspect) < singleClick.value() && view2.getId() == SingleClickAspect.getLastId(singleClickAspect)) {
                    Log.i("SingleClick", "发生快速点击");
                    return;
                }
                SingleClickAspect.setLastTime(singleClickAspect, timeInMillis);
                SingleClickAspect.setLastId(singleClickAspect, view2.getId());
                handleClick(deposityActivity, view, proceedingJoinPoint);
            }
        }

    /**
     * View references bound in initView; initData writes the title, the labels and the amount into
     * them.
     */
    public TitleBar titleBar;
    public TextView typeLabel;
    public TextView moneyText;
    public Button payButton;

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        typeLabel = findViewById(R.id.tv_refund_type);
        moneyText = findViewById(R.id.tv_refund_money);
        payButton = findViewById(R.id.btn_prepaid_refund);
        setOnClickListener(R.id.tv_rechargeRules,R.id.btn_prepaid_refund);
    }

    @Override
    public int getLayoutId() {
        return R.layout.toggle_deposit_refund;
    }


    @Override
    public void initData() {
        // getInt and getDouble read the extras that launch wrote.
        type = getInt("money_type");
        money = getDouble("money");
        if (type == 1){
            titleBar.setTitle("押金");
            payButton.setText("退押金");
            typeLabel.setText("押金");
        }else{
            titleBar.setTitle("调度费");
            payButton.setText("退调度费");
            typeLabel.setText("调度费");
        }
        // The double is appended in Java's default form, so an amount of 30 shows as "30.0元".
        moneyText.setText(money+"元");
    }
    /**
     * Static accessor used by the anonymous refund callback to read type.
     */
    public static int getType(DepositActivity d){
        return d.type;
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The call sites use throw rethrow$(...), so the compiler sees a thrown value while the
        // checked exception passes unchanged.
        throw (T) thrown;
    }
}
