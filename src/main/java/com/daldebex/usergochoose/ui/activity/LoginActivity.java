/*
 * Implements the first login screen. It takes an 11-character phone number, requires the agreement
 * checkbox, and asks the server to send a verification code, passing the reply to
 * SendCodeCallback. Clicks go through onClick, which builds a join point for SingleClickAspect;
 * checkSingleClick throttles repeated clicks on one view, then handleClick branches on which view
 * was hit. The root layout slides up when the soft keyboard would cover it and back down when the
 * keyboard hides. The activity also finishes itself when a given event index arrives on the event
 * bus.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.event2.IndexedValue;
import app.client.core.helper.InputTextManager;
import app.util.view.KeyboardHeightProvider;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.request.GetCodeApi;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public final class LoginActivity extends MyActivity implements
        KeyboardHeightProvider.KeyboardListener {
    /**
     * Static descriptor of onClick's execution, set by the static initializer and used on every
     * click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Cached SingleClick annotation of onClick. It is read by reflection on the first click.
     */
    public static Annotation onClickAnnotation;

    /**
     * Builds the static join-point descriptors from signatures written as strings; onClick needs
     * onClickJoinPoint to be set before the first click.
     */
    public static void initJoinPoints() {
        Factory factory =
                new Factory("LoginActivity.java", LoginActivity.class);

        factory.makeSJP("method-execution",
                factory.makeMethodSig(
                        "9",
                        "start",
                        "com.daldebex.usergochoose.ui.activity.LoginActivity",
                        "android.content.Context:java.lang.String:java.lang.String",
                        "context:phone:password",
                        "",
                        "void"),
                40);

        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.daldebex.usergochoose.ui.activity.LoginActivity",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                124);
    }

    static {
        // Runs once when the class loads, before onClick can build a join point.
        initJoinPoints();
    }

    /**
     * Static accessor that SendCodeCallback uses to read the phone field after the code request
     * returns.
     */
    public static EditText getPhoneInput(LoginActivity activity) {
        return activity.phoneInput;
    }

    /**
     * Dispatches on the identity of the clicked view against the fields set in initView. The login
     * button validates the input and sends the code request, the two credential labels show a
     * reminder, and the agreement text opens a browser page.
     */
    public static final void handleClick(LoginActivity view, View view2, JoinPoint joinPoint) {
        if (view2 == view.loginButton) {
            // Only the length is checked, so any 11-character text passes. Example: "1380013800"
            // has 10 characters and stops here with the phone error toast.
            if (((view.phoneInput).getText().toString().length()) != 11) {
                view.toast(R.string.common_phone_input_error);
                return;
            }
            // The agreement check comes second, so a wrong-length number is reported first even
            // when the box is unchecked.
            if (!(view.agreementCheckBox.isChecked())) {
                view.toast("请先勾选用户协议");
                return;
            }
            // The code request uses send type "0". SendCodeCallback receives this activity both as
            // LoginActivity and as the Context for its base class.
            BaseRequest request=EasyHttp.get(view);
            request.api(new GetCodeApi().setMobile(view.phoneInput.getText().toString()).setSendType("0"));
            ((GetRequest) request).request(new SendCodeCallback(view,view));
        }
        else if(view2==view.appIdButton||view2==view.appKeyButton){
            // Clicking either credential label only shows a reminder toast.
            view.toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
            if(!(view2==view.appIdButton||view2==view.appKeyButton)){
                throw new IllegalStateException("are you ok?");
            }
        }else{
            // The agreement text opens a fixed page through BrowserActivity.
            if(view2==view.agreementText){
                BrowserActivity.start(view.getActivity(),"https://h5.app.example/PrivacyAgreement.html");
            }
        }
    }

    // Ignores a repeated click on the same view within the annotated interval
    public static final void checkSingleClick(
            LoginActivity view,
            View view2,
            JoinPoint joinPoint,
            SingleClickAspect aspect,
            ProceedingJoinPoint joinPoint1,
            SingleClick click) {
        // The clicked view is taken from the join point's arguments, with the last View argument
        // winning. With no View argument nothing is dispatched.
        Object[] methodArgs = joinPoint1.getArgs();
        View targetView = null;
        for (Object object : methodArgs) {
            if (object instanceof View) {
                targetView = (View)object;
            }
        }
        if (targetView != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A click is dropped when it comes less than click.value() milliseconds after the last
            // accepted click and carries the same view id. Example: value 1000, last login click
            // at 2000, next at 2400: it is dropped. A click on a different view passes at once.
            if (currentTime
                    - SingleClickAspect.getLastTime(aspect)
                    < click.value() && targetView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are stored in the shared aspect before dispatch, so the next click is
            // measured from this one.
            SingleClickAspect.setLastTime(aspect,
                    currentTime);
            SingleClickAspect.setLastId(aspect,
                    targetView.getId());
            handleClick(view, view2, joinPoint1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The screen is locked to portrait on every API level except 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        rootLayout = ((ViewGroup)findViewById(R.id.lly_login_root));
        phoneInput = ((EditText)findViewById(R.id.et_login_phone));
        loginButton = ((Button)findViewById(R.id.btn_login_commit));
        contentView =findViewById(R.id.nsv_login_scrollView);
        extraView =findViewById(R.id.sll_login_visitor);
        appIdButton = ((View)findViewById(R.id.tv_login_appid));
        appKeyButton = ((View)findViewById(R.id.tv_login_appkey));
        agreementText = ((TextView)findViewById(R.id.tv_login_agreement));
        agreementCheckBox = ((CheckBox)findViewById(R.id.cb_login_agreement));
        // Registers the four clickable views. rootLayout, contentView and extraView get no click
        // handling.
        setOnClickListener(new View[] { loginButton, appIdButton, (View)appKeyButton, agreementText });
        // Registers phoneInput as the watched input and loginButton as the main view of an
        // InputTextManager.
        InputTextManager.Builder helper = InputTextManager.with(this);
        helper.addView(phoneInput);
        helper.setMainView(loginButton);
        helper.build();
    }

    @Override
    public void initData() {
        // Heights are read after 500 ms because getHeight returns 0 before a view's first layout.
        // The keyboard listener is installed only when the scroll content is taller than the root;
        // otherwise no keyboard callbacks reach this activity.
        postDelayed(() -> {
            if (contentView.getHeight() > rootLayout.getHeight()) {
                KeyboardHeightProvider.create((Activity)this).setListener(this);
            }
        }, 500L);

        // The row holding the two credential labels is hidden only when both labels are GONE.
        if (appIdButton.getVisibility() == View.GONE && appKeyButton.getVisibility() == View.GONE) {
            extraView.setVisibility(View.GONE);
        }
        // Prefills the phone field from the "phone" extra.
        phoneInput.setText(getString("phone"));
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * distanceFromBottom is the gap between the root's bottom edge and the screen bottom, and the
     * root moves up only by the part of the keyboard that exceeds this gap. Example: screen height
     * 2000, root top 100 and root height 1500 give a gap of 400; a 700 px keyboard animates
     * translationY from 0 to -300 over 300 ms. A keyboard no taller than the gap leaves the layout
     * where it is.
     */
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int[] coordinates = new int[2];
        rootLayout.getLocationOnScreen(coordinates);
        int distanceFromBottom = screenHeight - (coordinates[1] + rootLayout.getHeight());
        if (keyboardHeight > distanceFromBottom) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "translationY", new float[] { 0.0F,
                    -(keyboardHeight - distanceFromBottom) });
            animator.setDuration(300L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Animates from the current translation back to 0, so it also undoes a move that had not
        // finished.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "translationY", new float[] { rootLayout.getTranslationY(), 0.0F });
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * No action for right clicks on this screen.
     */
    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        // The base handling runs first; an event with index 4473924 then closes this screen.
        super.onEventBusCome(event);
        if (event.getIndex() == 4473924) {
            finish();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // This object is both the target and this, and view is the only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The cast lets checkSingleClick read the arguments through getArgs.
            ProceedingJoinPoint joinPoint1 = (ProceedingJoinPoint)joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // Clicks reach handleClick only through checkSingleClick.
            checkSingleClick(this, view, joinPoint, aspect, joinPoint1, (SingleClick)annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Views are assigned in initView. handleClick and SendCodeCallback reach them directly, and
     * clicks are matched against them by identity.
     */
    public ViewGroup rootLayout;
    public EditText phoneInput;
    public TextView agreementText;
    public Button loginButton;
    public View contentView;
    public View extraView;
    public View appIdButton;
    public View appKeyButton;
    public CheckBox agreementCheckBox;

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T rethrows the original throwable unchanged; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
