/*
 * Implements the second login step. It shows a code-entry view for the phone number passed in the
 * launching Intent, lets the user ask for a fresh code by clicking the countdown view, and logs in
 * once the code entry completes. start and onClick each build an AspectJ join point and hand it to
 * DebugLogAspect or SingleClickAspect. On the click path, checkSingleClick throttles repeats and
 * then onCountdownClicked calls sendVerificationCode. A successful login stores the returned
 * LoginBean in UserSession, opens MainActivity and finishes this screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.launcher.Login2Invoker;
import app.share.UserSession;

import com.hjq.widget.view.CountdownView;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.GetCodeApi;
import com.daldebex.usergochoose.http.request.LoginApi;
import com.daldebex.usergochoose.http.response.LoginBean;
import com.daldebex.usergochoose.widget.inputView.VerificationCodeInputView;

import com.daldebex.usergochoose.http.model.HttpCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public class Login2Activity extends MyActivity
        implements VerificationCodeInputView.OnInputListener {
    /**
     * Static descriptor of start's execution. It is set by initJoinPoints in the static
     * initializer and passed to Factory.makeJP on every call to start.
     */
    public static JoinPoint.StaticPart startJoinPoint = null;

    /**
     * Cached DebugLog annotation of start. It stays null until the first call to start reads it by
     * reflection.
     */
    public static Annotation startAnnotation;

    /**
     * Static descriptor of onClick's execution, set by initJoinPoints and used each time onClick
     * builds its join point.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Cached SingleClick annotation of onClick. It is filled on the first click and reused
     * afterwards.
     */
    public static Annotation onClickAnnotation;

    /**
     * Code-entry view. Its completion callback, onComplete, sends the login request.
     */
    public VerificationCodeInputView codeInput;

    public TextView hintText;

    /**
     * Countdown widget. It is started in initData and again after a resend succeeds, and clicking
     * it asks the server for a new code.
     */
    public CountdownView countdownView;

    /**
     * Builds both static descriptors from signatures written as strings. The type and name strings
     * must match start(Context, String) and onClick(View) for the descriptors to describe those
     * methods.
     */
    public static void initJoinPoints() {
        Factory factory =
                new Factory("Login2Activity.java", Login2Activity.class);

        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig(
                        "9",
                        "start",
                        "com.daldebex.usergochoose.ui.activity.Login2Activity",
                        "android.content.Context:java.lang.String",
                        "context:phone",
                        "",
                        "void"),
                38);

        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.daldebex.usergochoose.ui.activity.Login2Activity",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                102);
    }

    static {
        // Runs before any static member is used, so startJoinPoint and onClickJoinPoint are
        // already set when start or onClick builds a join point.
        initJoinPoints();
    }

    /**
     * Opens this activity with the phone number stored under the "phone" extra. initView,
     * sendVerificationCode and onComplete all read it back through getString.
     */
    public static final void launchWithPhone(Context context, String phone, JoinPoint joinPoint) {
        Intent intent = new Intent(context, Login2Activity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    public static final void onCountdownClicked(Login2Activity view, View view1, JoinPoint joinPoint) {
        // Acts only on clicks of countdownView. Any other view passed in is ignored.
        if (view1 == view.countdownView) {
            view.sendVerificationCode();
        }
    }

    // Ignores a repeated click on the same view within the annotated interval
    public static final void checkSingleClick(
            Login2Activity view,
            View view1,
            JoinPoint joinPoint,
            SingleClickAspect aspect,
            ProceedingJoinPoint joinPoint1,
            SingleClick click) {
        // The clicked view is taken from the join point's arguments. If several arguments are
        // Views the last one wins, and with none the click is dropped without reaching
        // onCountdownClicked.
        Object[] methodArgs = joinPoint1.getArgs();
        View targetView = null;
        for (Object object : methodArgs) {
            if (object instanceof View) {
                targetView = ((View)object);
            }
        }
        if (targetView != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A click is swallowed only when both conditions hold: less than click.value()
            // milliseconds have passed since the last accepted click, and the view id matches that
            // click. Example: with value 1000 and a last click at 5000 on the countdown view, a
            // new click at 5600 gives 600 < 1000, so it is logged and ignored; a click at 6200
            // passes.
            if (currentTime
                    - SingleClickAspect.getLastTime(aspect)
                    < click.value() && targetView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The last time and id live in the shared SingleClickAspect instance. They are
            // recorded before dispatch, so the next click is measured against this one.
            SingleClickAspect.setLastTime(aspect,
                    currentTime);
            SingleClickAspect.setLastId(aspect,
                    targetView.getId());
            onCountdownClicked(view, view1, joinPoint1);
        }
    }

    @DebugLog
    public static void start(Context context, String phone) {
        try {
            // Target and this are null because start is static; the only arguments are context and
            // phone.
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context, phone);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Login2Invoker wraps the original arguments together with the join point into the
            // ProceedingJoinPoint that DebugLogAspect.aroundJoinPoint receives.
            ProceedingJoinPoint joinPoint1 = (new Login2Invoker(new Object[] {context, phone, joinPoint}).linkClosureAndJoinPoint(65536));
            Annotation annotation = startAnnotation;
            // Reflection runs only until the annotation is cached; later calls reuse
            // startAnnotation.
            if (annotation == null) {
                annotation = Login2Activity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(joinPoint1, (DebugLog)annotation);
        } catch (Throwable throwable) {
            // Checked exceptions from the aspect or from reflection propagate unchanged rather
            // than being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The screen is locked to portrait on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        codeInput = ((VerificationCodeInputView)findViewById(R.id.vciv_login_input));
        hintText = ((TextView)findViewById(R.id.tv_login_hint));
        countdownView = ((CountdownView)findViewById(R.id.cv_login_countdown));
        codeInput.setOnInputListener(this);
        // The hint shows the phone number taken from the extra, with a + prefix.
        hintText.setText("验证码已发送至 +" + getString("phone"));
        // Routes countdownView clicks to onClick, and through it to the single-click check.
        setOnClickListener(new View[] {countdownView});
    }

    @Override
    public void initData() {
        // The countdown starts at once, because SendCodeCallback opens this screen only after a
        // code send has succeeded.
        countdownView.start();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * Asks the server to send a new code to the phone extra with send type "0". Only when the
     * response data is true is a toast shown and the countdown restarted.
     */
    public final void sendVerificationCode() {
        BaseRequest request = EasyHttp.get(this);
        request.api(new GetCodeApi().setMobile(getString("phone")).setSendType("0"));
        ((GetRequest) request).request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                super.onSucceed(result);
                if (result.getData()) {
                    toast("验证码已发送至 +" + Login2Activity.this.getString("phone"));
                    countdownView.start();
                }
            }
        });
    }

    @Override
    public void onInput() {}

    /**
     * Sends the phone, the entered code and type 1 to LoginApi. A non-null LoginBean is saved to
     * UserSession before MainActivity is started and this screen finishes. A null result leaves
     * the screen open for another attempt.
     */
    @Override
    public void onComplete(String code) {
        BaseRequest request = EasyHttp.get(this);
        request.api(new LoginApi().setMobile(getString("phone")).setCode(code).setType(1));
        ((GetRequest) request).request(new HttpCallback<HttpData<LoginBean>>(this) {
            @Override
            public void onSucceed(HttpData<LoginBean> result) {
                super.onSucceed(result);
                LoginBean data = result.getData();
                if (data != null) {
                    toast("登录成功");
                    UserSession.saveLoginData(Login2Activity.this.getActivity(), data);
                    Login2Activity.this.startActivity(MainActivity.class);
                    Login2Activity.this.finish();
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // This object is both the target and this; view is the only argument, and
            // checkSingleClick later extracts it.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The join point is cast so that checkSingleClick can read its arguments through
            // getArgs.
            ProceedingJoinPoint joinPoint1 = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = Login2Activity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // Clicks are handled only through checkSingleClick; onClick has no direct path to
            // onCountdownClicked.
            checkSingleClick(this, view, joinPoint, aspect, joinPoint1, (SingleClick)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
