/*
 * Modal dialog that scales in, holds an index and hands that index back to a DialogItemListener.
 * It cannot be canceled with back or by touching outside, so only its controls close it. Confirm
 * and close both dismiss it and report the index through two different callback methods. The link
 * opens the customer service screen and leaves the dialog open. Every tap first passes onClick's
 * repeat-tap guard, whose time and id are kept on the shared aspect instance.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;


import java.lang.annotation.Annotation;
import java.util.Calendar;

import com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class RealNameFailureDialog extends BaseDialog.Builder<RealNameFailureDialog> {
    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart onClickJoinPoint; // static field added by AspectJ
    /**
     * Value set in the constructor and passed unchanged to both callback methods.
     */
    public final int index;

    /**
     * Optional listener; when it is null, confirm and close only dismiss the dialog.
     */
    public DialogItemListener callback;
    public Button confirmButton;
    public ImageView closeButton;
    public TextView titleText;
    public TextView realNameLink;


    public RealNameFailureDialog(Context context, int index) {
        super(context);
        setContentView(R.layout.dialog_real_name_failure);
        setAnimStyle(AnimAction.ANIM_SCALE);
        // Together these two settings leave the dialog's own controls as the only way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.index = index;
        confirmButton = (Button) findViewById(R.id.btn_real_name_confirm);
        titleText = (TextView) findViewById(R.id.tv_real_name_title);
        closeButton = (ImageView) findViewById(R.id.iv_real_name_close);
        realNameLink = (TextView) findViewById(R.id.tv_ui_real_name_link);
        setOnClickListener(confirmButton, closeButton, realNameLink);
    }

    /**
     * Stores the listener; returns this for chaining.
     */
    public RealNameFailureDialog setCallback(DialogItemListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Confirm and close call dismiss first and then the callback. Confirm maps to onItemSelected
     * and close maps to onItemDismissed, each with index. Views that match no field are ignored.
     */
    public static final void onClickBody(RealNameFailureDialog dialog, View v, JoinPoint joinPoint) {
        if (v == dialog.confirmButton) {
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onItemSelected(dialog.getDialog(), dialog.index);
            }
        } else if (v == dialog.closeButton) {
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onItemDismissed(dialog.getDialog(), dialog.index);
            }
        } else if (v == dialog.realNameLink) {
            // The link opens the service chat without dismissing the dialog and without
            // notifying the callback.
            CustomerServiceCenterActivity.openService(dialog.getActivity(), null, null);
        }
    }

    // 防止快速重复点击同一个控件
    public static final void onClickAdvice(RealNameFailureDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Uses the last View argument; if there is none, the tap is dropped.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            // With value() 1000, tapping confirm twice 200 ms apart calls onItemSelected once. A
            // tap on close inside that window still goes through because its id differs.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis
                    - SingleClickAspect.getLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Stored on the aspect instance and shared with its other callers.
            SingleClickAspect.setLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.setLastId(aspect,
                    clickedView.getId());
            // Passes the view parameter, which is the same object as the argument found above.
            onClickBody(dialog, view, proceedingJoinPoint);
        }
    }

    /**
     * Creates the join point, caches the annotation the first time and runs the guard; any
     * throwable is rethrown unchanged through sneakyThrow.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RealNameFailureDialog.onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = RealNameFailureDialog.onClickAnnotation;
            if (annotation == null) {
                annotation = RealNameFailureDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                RealNameFailureDialog.onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static {
        // Sets onClickJoinPoint when the class loads, before any onClick.
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory("RealNameFailureDialog.java", RealNameFailureDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "g.u.a.h.c.i2", "android.view.View", "v", "", "void"), 60);
    }

    /**
     * The erased cast lets checked throwables pass without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
