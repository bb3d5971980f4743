/*
 * Last step of account cancellation: the single button, the back key and the left title action all
 * call goBackToLogin. goBackToLogin starts LoginActivity and then clears the saved login data. The
 * button goes through the same AspectJ join point and @SingleClick debounce as the first step,
 * with the annotation cached in onClickAnnotation.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;

import app.share.UserSession;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

/**
 *    desc   : 账户注销三
 */
public class CancellationThreeActivity extends MyActivity {

    /**
     * AspectJ join point of onClick
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Cached @SingleClick annotation
     */
    public static Annotation onClickAnnotation;

    /**
     * Bound in initView. It is the only view whose clicks reach goBackToLogin through onClick.
     */
    public Button back;

    static {
        // Sets onClickJoinPoint before onClick builds join points from it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("CancellationThreeActivity.java", CancellationThreeActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldebex.usergochoose.ui.activity.CancellationThreeActivity", "android.view.View",
                "v", "", "void"), 37);
    }

    /**
     * Ignores every view except back.
     */
    public static final void onClick_aroundBody0(CancellationThreeActivity activity, View v, JoinPoint joinPoint) {
        if (v == activity.back) {
            activity.goBackToLogin();
        }
    }

    /**
     * Ignores a repeated click on the same view within the configured interval
     */
    public static final void onClick_aroundBody1$advice(CancellationThreeActivity activity, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // A click is dropped when it comes within singleClick.value() ms of the last accepted
        // click and has the same view id. If no View argument is found, nothing runs.
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis
                    - SingleClickAspect.getLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "\u53d1\u751f\u5feb\u901f\u70b9\u51fb");
                return;
            }
            // Only accepted clicks refresh the stored time and id.
            SingleClickAspect.setLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.setLastId(aspect,
                    clickedView.getId());
            onClick_aroundBody0(activity, v, proceedingJoinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cancellation_three_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        back = (Button) findViewById(R.id.sbtn_cancellation_three);
        setOnClickListener(back);
    }

    @Override
    public void initData() {
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = CancellationThreeActivity.onClickAnnotation;
            // The first call reads @SingleClick by reflection and caches it, which depends on
            // onClick(View) keeping its exact signature.
            if (annotation == null) {
                annotation = CancellationThreeActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                CancellationThreeActivity.onClickAnnotation = annotation;
            }
            onClick_aroundBody1$advice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        goBackToLogin();
    }

    @Override
    public void onLeftClick(View v) {
        goBackToLogin();
    }

    /**
     * LoginActivity is started before UserSession.clearLoginData runs. Both the button, through
     * the debounce, and the two back actions end up here.
     */
    public final void goBackToLogin() {
        startActivity(LoginActivity.class);
        UserSession.clearLoginData(getActivity());
    }

    /**
     * Rethrows any throwable without declaring it
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the caught throwable is rethrown as it is.
        throw (T) thrown;
    }

}
