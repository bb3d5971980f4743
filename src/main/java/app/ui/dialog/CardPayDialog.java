/*
 * Bottom-sliding payment dialog that lets the user pick one of three payment rows and then reports
 * the choice to a PayCallback. Callers must call setAmount before showBalance, because showBalance
 * parses that string to compute payAmount, the sum still to pay, and to fill the balance line.
 * setPayType then marks one row and sets the confirm label from payType, mode and payAmount. Every
 * tap goes through onClick, which drops quick repeat taps on the same view before onClickBody
 * changes the selection or fires the callback. The static join-point part and the cached
 * annotation are shared by all instances.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;


import java.lang.annotation.Annotation;
import java.util.Calendar;

import app.share.AmountUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class CardPayDialog extends BaseDialog.Builder<CardPayDialog> {
    public static Annotation onClickAnnotation;
    /**
     * Static description of the onClick execution, set once by the static initializer and needed
     * by every call to onClick.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;

    public final TextView titleText;
    public final ImageView closeButton;
    public final RelativeLayout rechargeRow;
    public final RelativeLayout balanceRow;
    public final RelativeLayout bankRow;
    public final TextView balanceText;
    public final ImageView checkIcon1;
    public final ImageView checkIcon2;
    public final ImageView checkIcon3;
    public final Button confirmButton;
    /**
     * Receives confirm taps; when it is null, the confirm button does nothing.
     */
    public PayCallback callback;
    /**
     * Amount text as given to setAmount; showBalance parses it, so it must be a decimal number and
     * must be set first.
     */
    public String amount;
    /**
     * Sum still to pay after the deduction. showBalance computes it, and the confirm button shows
     * it for payType 2 in mode 2.
     */
    public double payAmount;

    /**
     * Selected method: 0 is the balance row, 1 the bank row and 2 the recharge row, matching the
     * branches in onClickBody.
     */
    public int payType = 0;

    /**
     * Display mode taken from showBalance; 1 shows only the balance total and any other value
     * shows the deduction text. Defaults to 2.
     */
    public int mode = 2;

    public CardPayDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_card_pay);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        confirmButton = (Button) findViewById(R.id.btn_ui_confirm);
        closeButton = findViewById(R.id.iv_ui_close);
        titleText = findViewById(R.id.tv_pay_amount);
        rechargeRow = findViewById(R.id.rl_ui_recharge);
        balanceRow = findViewById(R.id.rl_ui_balance);
        bankRow = findViewById(R.id.rl_ui_bank);
        balanceText = findViewById(R.id.tv_ui_balance);
        checkIcon1 = findViewById(R.id.cb_ui_1);
        checkIcon2 = findViewById(R.id.cb_ui_2);
        checkIcon3 = findViewById(R.id.cb_ui_3);
        // All five views route to onClick, so selection, confirm and close all share the
        // repeat-tap guard.
        setOnClickListener(rechargeRow, balanceRow, bankRow, confirmButton, closeButton);
    }

    /**
     * Computes how much the balance covers and how much remains, then writes the result into
     * balanceText. Throws if amount is null or not a number. Returns this for chaining.
     */
    @SuppressLint("SetTextI18n")
    public CardPayDialog showBalance(double balance, double chongzhije, int mode, double maxAmount) {
        this.mode = mode;
        // dyuer is add2 of the balance and chongzhije; only mode 1 shows it.
        double dyuer = AmountUtils.add2(balance, chongzhije);
        double dtikuan = AmountUtils.subtract2(Double.parseDouble(amount), balance);
        payAmount = dtikuan;
        // Caps the deduction at maxAmount. With chongzhije 3 and maxAmount 10 the code uses
        // subtract2(dtikuan, 3); with chongzhije 12 and maxAmount 10 it uses subtract2(dtikuan,
        // 10).
        payAmount = chongzhije > maxAmount ? AmountUtils.subtract2(dtikuan, maxAmount) : AmountUtils.subtract2(dtikuan, chongzhije);
        // tikuan is subtract2 of the parsed amount and payAmount, shown as the deductible sum.
        double tikuan = AmountUtils.subtract2(Double.parseDouble(amount), payAmount);
        if (mode == 1) {
            String yuerText = "余额" + dyuer + "元";
            balanceText.setText(yuerText);
        } else {
            // A negative chongzhije goes to the HTML branch, which shows the raw balance in place
            // of tikuan.
            if (chongzhije >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString yuer = new SpannableString("余额可抵扣" + tikuan + "元，还需支付" + payAmount + "元");
                // Both offsets are measured on the text as built, so the span covers the amount
                // still to pay.
                yuer.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3A3B")), ("余额可抵扣" + tikuan + "元，还需支付").length(), ("余额可抵扣" + tikuan + "元，还需支付" + payAmount + "元").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(yuer);
                // The extra note line appears only when both the recharge sum and the cap are
                // above zero.
                if (chongzhije > 0 && maxAmount > 0) {
                    builder.append("\n");
                    SpannableString zengsongjine = new SpannableString("赠送金额仅支付骑行费");
                    builder.append(zengsongjine);
                }
                balanceText.setText(builder);
            } else {
                // Html.fromHtml applies the colors given in the inline font tags.
                String text = "<font color=\'#666666\'>余额可抵扣</font>" + "<font color=\'#E51A2D\'>" + balance + "元，还需支付</font>" + "<font color=\'#FE3A3B\'>" + payAmount + "元</font>";
                balanceText.setText(Html.fromHtml(text));
            }
        }
        return this;
    }

    /**
     * Stores the listener that onClickBody calls on confirm; returns this for chaining.
     */
    public CardPayDialog setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Stores the amount and writes it into the title and the confirm label; showBalance needs this
     * call first.
     */
    @SuppressLint("SetTextI18n")
    public CardPayDialog setAmount(String amount) {
        this.amount = amount;
        titleText.setText(amount);
        confirmButton.setText("确认支付" + amount + "元");
        return this;
    }

    /**
     * Chooses the confirm label. Only payType 2 together with mode 2 shows payAmount; every other
     * pair shows the full amount. Call it after showBalance so that payAmount is current.
     */
    @SuppressLint("SetTextI18n")
    public final void updateConfirmText(int payType) {
        if (payType == 2 && mode == 2) {
            confirmButton.setText("使用钱包充值" + payAmount + "元");
        } else {
            confirmButton.setText("确认支付" + amount + "元");
        }
    }

    /**
     * Sets the first selection and the confirm label without calling the callback.
     */
    public CardPayDialog setPayType(int payType) {
        this.payType = payType;
        // Only 0 hides the recharge row. Any other value shows the row and checks the icon of the
        // chosen method.
        if (payType == 0) {
            rechargeRow.setVisibility(View.GONE);
            checkIcon1.setBackgroundResource(R.drawable.icon_pay_uncheck);
            checkIcon2.setBackgroundResource(R.drawable.icon_pay_check);
        } else {
            rechargeRow.setVisibility(View.VISIBLE);
            checkIcon1.setBackgroundResource(payType == 1 ? R.drawable.icon_pay_uncheck : R.drawable.icon_pay_check);
            checkIcon2.setBackgroundResource(R.drawable.icon_pay_uncheck);
        }

        // The bank icon is checked only for payType 1, whichever branch above ran.
        checkIcon3.setBackgroundResource(payType == 1 ? R.drawable.icon_pay_check : R.drawable.icon_pay_uncheck);
        updateConfirmText(payType);
        return this;
    }

    /**
     * Handles a tap that passed the repeat guard by comparing the view with each stored field. A
     * row tap sets payType, sets the three icons to match and refreshes the label. Confirm passes
     * amount, payType, mode and payAmount to the callback. A view that matches no field is
     * ignored.
     */
    public static final void onClickBody(CardPayDialog dialog, View v, JoinPoint joinPoint) throws NoSuchMethodException {
        if (v == dialog.confirmButton) {
            if (dialog.callback != null) {
                dialog.callback.onPay(dialog.getDialog(), dialog.amount, dialog.payType, dialog.mode, dialog.payAmount);
            }
        } else if (v == dialog.closeButton) {
            dialog.dismiss();
        } else if (v == dialog.rechargeRow) {
            dialog.payType = 2;
            dialog.checkIcon1.setBackgroundResource(R.drawable.icon_pay_check);
            dialog.checkIcon2.setBackgroundResource(R.drawable.icon_pay_uncheck);
            dialog.checkIcon3.setBackgroundResource(R.drawable.icon_pay_uncheck);
            dialog.updateConfirmText(dialog.payType);
        } else if (v == dialog.balanceRow) {
            dialog.payType = 0;
            dialog.checkIcon1.setBackgroundResource(R.drawable.icon_pay_uncheck);
            dialog.checkIcon2.setBackgroundResource(R.drawable.icon_pay_check);
            dialog.checkIcon3.setBackgroundResource(R.drawable.icon_pay_uncheck);
            dialog.updateConfirmText(dialog.payType);
        } else if (v == dialog.bankRow) {
            dialog.payType = 1;
            dialog.checkIcon1.setBackgroundResource(R.drawable.icon_pay_uncheck);
            dialog.checkIcon2.setBackgroundResource(R.drawable.icon_pay_uncheck);
            dialog.checkIcon3.setBackgroundResource(R.drawable.icon_pay_check);
            dialog.updateConfirmText(dialog.payType);
        }
    }

    // 防止快速重复点击同一个控件
    public static final void onClickAdvice(CardPayDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) throws NoSuchMethodException {
        // Uses the last View among the join point's arguments; if there is none, the tap is
        // dropped without a log.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            // Guard example: with value() 1000, a second tap on the same view id 400 ms after the
            // first is logged and dropped. A tap on a different id, or one made after 1000 ms,
            // goes through.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis
                    - SingleClickAspect.getLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The time and id are kept on the aspect instance from aspectOf, so they are shared
            // with every other caller that uses that instance.
            SingleClickAspect.setLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.setLastId(aspect,
                    clickedView.getId());
            // Passes the view parameter, which is the same object as the argument found above.
            onClickBody(dialog, view, proceedingJoinPoint);
        }
    }

    /**
     * Builds the join point for this call, gets the aspect and the cached annotation, then runs
     * the guard. Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CardPayDialog.onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = CardPayDialog.onClickAnnotation;
            if (annotation == null) {
                // Reflection runs only while the cache is empty; two threads that both look it up
                // store the same annotation.
                annotation = CardPayDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                CardPayDialog.onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    static {
        // Runs once when the class loads, so onClickJoinPoint is set before any onClick.
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory("CardPayDialog.java", CardPayDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "g.u.a.h.c.h0", "android.view.View", "v", "", "void"), 166);
    }

    /**
     * The cast to T is erased, so the original throwable propagates as it is; the return type only
     * lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
