/*
 * Builds a confirmation dialog with a scale animation that can't be closed by tapping outside it,
 * showing the fee charged for a forced or out-of-area vehicle return. A caller fills the content
 * text through one of the three fee setters, registers a ReturnCarListener, then shows the dialog.
 * Each click goes from onClick through onClickAspect, which drops a fast repeat tap on the same
 * view, to onClick_aroundBody0, which dismisses the dialog and, for the confirm button only,
 * notifies the listener.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.text.Html;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ContinueReturnCarDialog extends BaseDialog.Builder<ContinueReturnCarDialog> {

    /**
     * Optional; while it is null, confirming only dismisses the dialog.
     */
    public ReturnCarListener listener = null;

    public final TextView titleText;
    public final TextView contentText;
    public final Button cancelButton;
    public final Button confirmButton;
    public final ImageView closeIcon;
    public final TextView messageText;
    /**
     * Static join point descriptor, built once by initJoinPoints when the class loads and passed
     * to Factory.makeJP on every click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public static Annotation onClickAnnotation;

    public ContinueReturnCarDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_continue_return_car);

        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        closeIcon = findViewById(R.id.im_close);
        messageText = findViewById(R.id.tv_message);
        // 点击事件
        setOnClickListener(closeIcon, cancelButton, confirmButton);

    }


    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // Wraps this click as a join point whose argument is the clicked view, which
            // onClickAspect later scans for a View.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            // Only the first click reflects onClick; a NoSuchMethodException from that lookup
            // lands in the catch below.
            if (annotation == null) {
                annotation = ContinueReturnCarDialog.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAspect(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow never returns; it throws the caught throwable itself, unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Shows only the unreturned-helmet charge: a grey prefix, the fee in red with a yuan suffix,
     * and a grey label. fee is inserted as given, so "3" renders as 3元.
     */
    public ContinueReturnCarDialog setDeductFee(String fee) {
        String html = "<font color='#666666'>强制还车将收取</font>"
                + "<font color='#E51A2D'>" + fee + "元</font>"
                + "<font color='#666666'>头盔未还费用</font>";
        contentText.setText(Html.fromHtml(html));

        return this;
    }

    /**
     * Type picks the wording: 1 gives a dispatch-fee label, 3 and every unlisted type give a
     * vehicle-moving label, and 11 switches the prefix to out-of-area return. Only type 11 also
     * rewrites messageText; other types leave whatever the layout or an earlier call put there.
     */
    public ContinueReturnCarDialog setReturnFee(int type, String fee){

        String html;
        switch (type) {
            case 1:
                html = "<font color='#666666'>强制还车将收取</font>"
                        + "<font color='#E51A2D'>" + fee + "元</font>"
                        + "<font color='#666666'>调度费</font>";
                break;
            case 3:
                html = "<font color='#666666'>强制还车将收取</font>"
                        + "<font color='#E51A2D'>" + fee + "元</font>"
                        + "<font color='#666666'>挪车费</font>";
                break;
            case 11:
                html = "<font color='#666666'>区域外还车将收取</font>"
                        + "<font color='#E51A2D'>" + fee + "元</font>"
                        + "<font color='#666666'>调度费</font>";
                messageText.setText("确定支付调度费还车吗？");
                break;
            default:
                html = "<font color='#666666'>强制还车将收取</font>"
                        + "<font color='#E51A2D'>" + fee + "元</font>"
                        + "<font color='#666666'>挪车费</font>";
                break;
        }
        contentText.setText(Html.fromHtml(html));
        return this;
    }

    /**
     * Shows the helmet and moving fees together. Type 1 labels the second fee as a dispatch fee
     * and any other type as a vehicle-moving fee. Both amounts are doubles, so a fee of 5 prints
     * as 5.0元.
     */
    public ContinueReturnCarDialog setFeeInfo(int type, double helmetFee, double removeFee) {
        String feeType;
        if (type == 1) {
            feeType = "调度费";
        } else {
            feeType = "挪车费";
        }
        String s2 = "<font color='#666666'>强制还车将收取</font>"
                + "<font color='#E51A2D'>" + helmetFee + "元</font>"
                + "<font color='#666666'>头盔未还费用、</font>"
                + "<font color='#E51A2D'>" + removeFee + "元</font>"
                + "<font color='#666666'>" + feeType + "</font>";
        String s3 = "<font color='#666666'>强制还车将收取</font>"
                + "<font color='#E51A2D'>" + helmetFee + "元</font>"
                + "<font color='#666666'>头盔未还费用</font>";
        String s4 = "<font color='#666666'>强制还车将收取</font>"
                + "<font color='#E51A2D'>" + removeFee + "元</font>"
                + "<font color='#666666'>" + feeType + "</font>";
        // Starts from the two-fee text, then drops whichever part has an amount of zero or less.
        // removeFee is checked last, so the helmet-only text s3 wins when both are ≤ 0. For
        // example, helmetFee 0 and removeFee 2.5 give s4 with 2.5元.
        String s1 = s2;
        if (helmetFee <= 0) {
            s1 = s4;
        }
        if (removeFee <= 0) {
            s1 = s3;
        }

        contentText.setText(Html.fromHtml(s1));
        return this;
    }

    public ContinueReturnCarDialog setListener(ReturnCarListener listener) {
        this.listener = listener;
        return this;
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ContinueReturnCarDialog.java", ContinueReturnCarDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "g.u.a.h.c.l0", "android.view.View", "v",
                        "", "void"), 135);
    }

    public static final void onClick_aroundBody0(ContinueReturnCarDialog dialog, View v, JoinPoint joinPoint) {
        // Confirm dismisses first and then hands the underlying Dialog to the listener. Cancel and
        // the close icon only dismiss, and any other view does nothing.
        if (v == dialog.confirmButton) {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onConfirm(dialog.getDialog());
            }
        } else if (v == dialog.cancelButton || v == dialog.closeIcon) {
            dialog.dismiss();
        }
    }

    /**
     * Double-tap guard: takes the last View among the join point arguments and skips the click
     * when it has the same id as the last accepted click and comes within click.value()
     * milliseconds of it. The last time and id live on the aspect instance from aspectOf. With a
     * value of 500, taps on confirm at 1000 and 1300 ms run only the first; a rejected tap does
     * not update the recorded time.
     */
    public static final void onClickAspect(ContinueReturnCarDialog dialog, View v,
                                           JoinPoint pjp,
                                           SingleClickAspect aspect,
                                           ProceedingJoinPoint joinPoint,
                                           SingleClick click) {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        // With no View argument, nothing runs at all.
        if (null != view) {
            long lastClickTime = SingleClickAspect.getLastTime(
                    aspect);
            long thisClickTime = Calendar.getInstance().getTimeInMillis();

            if ((thisClickTime - lastClickTime) < click.value() && view.getId() == SingleClickAspect.getLastId(
                    aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }

            SingleClickAspect.setLastTime(
                    aspect, thisClickTime);
            SingleClickAspect.setLastId(
                    aspect, view.getId());
            onClick_aroundBody0(dialog, v, joinPoint);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
