/*
 * Bottom-sliding dialog with a QR code layout whose only control is a close button. A tap on that
 * button goes through onClick's repeat-tap guard, which uses the time and id kept on the
 * SingleClickAspect instance. onClickBody then dismisses the dialog. The join-point static part
 * and the cached annotation are shared by all instances.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;


import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 二维码 */
public final class QRCodeDialog extends BaseDialog.Builder<QRCodeDialog> {
    public static Annotation onClickAnnotation;
    public static JoinPoint.StaticPart onClickJoinPoint; // static field added by AspectJ
    public final ImageView closeButton;

    public QRCodeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_qrcode);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        this.closeButton = (ImageView) findViewById(R.id.iv_qrcode_close);
        setOnClickListener(closeButton);
    }

    /**
     * Dismisses only for the close button; any other view is ignored.
     */
    public static final void onClickBody(QRCodeDialog dialog, View v, JoinPoint joinPoint) {
        if (v == dialog.closeButton) {
            dialog.dismiss();
        }
    }

    // 防止快速重复点击同一个控件
    public static final void onClickAdvice(QRCodeDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Finds the last View argument; if there is none, nothing happens.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            // With value() 1000, a second close tap 500 ms after the first is logged and dropped.
            // A tap after 1000 ms goes through.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis
                    - SingleClickAspect.getLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Records the accepted tap on the aspect instance, which is shared with its other
            // callers.
            SingleClickAspect.setLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.setLastId(aspect,
                    clickedView.getId());
            // Passes the view parameter, which is the same object as the argument found above.
            onClickBody(dialog, view, proceedingJoinPoint);
        }
    }

    /**
     * Builds the join point, caches the annotation on first use and runs the guard; throwables are
     * rethrown unchanged through sneakyThrow.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(QRCodeDialog.onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = QRCodeDialog.onClickAnnotation;
            if (annotation == null) {
                annotation = QRCodeDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                QRCodeDialog.onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static {
        // Sets onClickJoinPoint when the class loads, before any click.
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory("QRCodeDialog.java", QRCodeDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "g.u.a.h.c.h2", "android.view.View", "v", "", "void"), 32);
    }

    /**
     * Rethrows any throwable unchecked through an erased cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
