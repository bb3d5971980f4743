/*
 * First step of account cancellation: the user types their phone number again, and tapping the
 * button checks it against the saved "mobile" preference. A match triggers an order status check.
 * With no open order, GetCodeApi sends a verification code, and on success CancellationTwoActivity
 * opens with that number. On load, initData checks the order status with form 1, which only shows
 * dialogs for an open order and never sends a code. onClick is wrapped by AspectJ code written out
 * by hand. It builds a join point, caches the @SingleClick annotation, and runs a debounce advice.
 * The advice keeps the last click time and view id in the SingleClickAspect instance.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.GetCodeApi;
import com.daldebex.usergochoose.http.request.OrderStatusApi;
import com.daldebex.usergochoose.http.response.OrderStatusBean;

import app.client.core.helper.InputTextManager;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.dialog.CountdownController;
import app.share.SharedPrefs;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

/**
 *    desc   : 账户注销一
 */
public class CancellationOneActivity extends MyActivity {

    /**
     * AspectJ join point of onClick
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Cached @SingleClick annotation
     */
    public static Annotation onClickAnnotation;

    /**
     * Bound in initView. It supplies both the number checked on click and the number the code is
     * sent to.
     */
    public EditText inputPhone;

    public Button cancellation;

    static {
        // Sets onClickJoinPoint before any onClick call uses it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("CancellationOneActivity.java", CancellationOneActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldebex.usergochoose.ui.activity.CancellationOneActivity", "android.view.View",
                "v", "", "void"), 55);
    }

    /**
     * Static bridge called from the anonymous callback in checkOrderStatus.
     */
    public static void retrySendCode(CancellationOneActivity oneActivity) {
        oneActivity.sendVerificationCode();
    }

    /**
     * Only the cancellation button is handled. The trimmed input must equal the stored mobile
     * string exactly, so surrounding spaces are ignored but any other difference shows
     * common_phone_input_error.
     */
    public static final void onClick_aroundBody0(CancellationOneActivity activity, View v, JoinPoint joinPoint) {
        if (v == activity.cancellation) {
            if (activity.inputPhone.getText().toString().trim().equals("" + SharedPrefs.getPreference(activity.getActivity(), "mobile", ""))) {
                // form 2 marks a user-started check, which goes on to send a code when no order is
                // open.
                activity.checkOrderStatus(2);
            } else {
                activity.toast(R.string.common_phone_input_error);
            }
        }
    }

    /**
     * Ignores a repeated click on the same view within the configured interval
     */
    public static final void onClick_aroundBody1$advice(CancellationOneActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Takes the last View among the join point arguments, which for onClick(View) is v.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // If no View argument is found, nothing runs at all.
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // A click is dropped only when both hold: it comes within singleClick.value() ms of
            // the last accepted click, and it has the same view id. With 1000 ms, a second tap on
            // the same button after 400 ms is dropped, while a tap on another view goes through.
            if (timeInMillis
                    - SingleClickAspect.getLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "\u53d1\u751f\u5feb\u901f\u70b9\u51fb");
                return;
            }
            // Only accepted clicks update the stored time and id, so dropped clicks never extend
            // the window.
            SingleClickAspect.setLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.setLastId(aspect,
                    clickedView.getId());
            // Calls the body directly instead of proceed, passing the join point as its unused
            // last argument.
            onClick_aroundBody0(activity, v, proceedingJoinPoint);
        }
    }

    /**
     * 发送验证码
     */
    public final void sendVerificationCode() {
        // Kept final so the callback opens the next step with the exact number the code was
        // requested for.
        final String verificationMobile = inputPhone.getText().toString().trim();
        BaseRequest request = EasyHttp.get(this);
        request.api(new GetCodeApi().setMobile(verificationMobile).setSendType("2"));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {

                @Override
                public void onSucceed(HttpData<Boolean> result) {
                    super.onSucceed(result);
                    if (result.getData().booleanValue()) {
                        // Opens step two only when the server reports true. Otherwise a failure
                        // toast is shown and the user stays here.
                        CancellationTwoActivity.start(CancellationOneActivity.this.getActivity(), verificationMobile);
                    } else {
                        toast("\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u624b\u673a\u53f7");
                    }
                }

            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.cancellation_one_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        inputPhone = (EditText) findViewById(R.id.et_personal_input_mobile);
        cancellation = (Button) findViewById(R.id.sbtn_cancellation_one);
        setOnClickListener(cancellation);
        InputTextManager.Builder builder = InputTextManager.with(this);
        builder.addView(inputPhone);
        builder.setMainView((View) cancellation);
        builder.build();
    }

    @Override
    public void initData() {
        // form 1 only reports an open order. It never sends a code when the page opens.
        checkOrderStatus(1);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The cast works because Factory.makeJP returns an AspectJ JoinPointImpl, which also
            // implements ProceedingJoinPoint.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = CancellationOneActivity.onClickAnnotation;
            // The SingleClick annotation is looked up once and cached in onClickAnnotation. The lookup
            // needs onClick(View) to keep exactly that signature.
            if (annotation == null) {
                annotation = CancellationOneActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                CancellationOneActivity.onClickAnnotation = annotation;
            }
            onClick_aroundBody1$advice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Passes any throwable, including the checked NoSuchMethodException from the lookup,
            // up unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * form is 1 for the check on load and 2 for the check after a matching phone number, and only
     * 2 leads to a code request.
     */
    public final void checkOrderStatus(int form) {
        BaseRequest request = EasyHttp.get(this);
        request.api(new OrderStatusApi());
        ((GetRequest) request).request(new HttpCallback<HttpData<OrderStatusBean>>(this) {

                @Override
                public void onSucceed(HttpData<OrderStatusBean> result) {
                    super.onSucceed(result);
                    OrderStatusBean bean = result.getData();
                    // A null body or an order id of 0 means no open order, and only then can a
                    // code be sent.
                    if (bean == null || bean.getOrderId() == 0) {
                        if (form == 2) {
                            retrySendCode(CancellationOneActivity.this);
                        }
                    } else {
                        CountdownController controller;
                        // An open order blocks cancellation. Status 0 shows a CountdownController
                        // of type 3, status 2 shows type 4, -2 shows a toast, and any other status
                        // shows nothing.
                        switch (bean.getOrderStatus().getValue()) {
                            case 0:
                                controller = new CountdownController(CancellationOneActivity.this.getActivity());
                                controller.setType(3);
                                controller.show();
                                break;
                            case 2:
                                controller = new CountdownController(CancellationOneActivity.this.getActivity());
                                controller.setType(4);
                                controller.show();
                                break;
                            case -2:
                                toast("\u53d1\u8d77\u5f00\u9501\uff0c\u6b63\u5728\u5f00\u9501\u4e2d");
                                break;
                            default:
                                break;
                        }
                    }
                }

            });
    }

    /**
     * Rethrows any throwable without declaring it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in the other activities, so callers need no throws clause.
        throw (T) thrown;
    }

}
