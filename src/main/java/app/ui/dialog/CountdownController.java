/*
 * Builds a countdown dialog whose title and message come from setType and whose starting seconds
 * come from setCountdown. start shows it and posts the builder itself as a Runnable. Each run
 * lowers the count, updates the label and posts again until the count reaches 0, then dismisses.
 * The builder also listens for its own dismissal, and any dismissal removes the pending tick.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

/**
 * 倒计时提示框。type 1 预约，2 骑行，3 订单进行中，4 订单待支付；start() 显示并按秒倒数，到 0 关闭
 */
public final class CountdownController extends BaseDialog.Builder<CountdownController>
        implements Runnable, BaseDialog.OnDismissListener {

    public final TextView titleView;
    public final TextView messageView;
    public final TextView timeView;
    public final TextView confirmView;

    public int type;
    /**
     * Seconds left; set by setCountdown and lowered by one on each tick.
     */
    public int countdown;

    public CountdownController(Context context) {
        super(context);
        setContentView(R.layout.dialog_countdown_controller);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.tv_countdown_title);
        messageView = findViewById(R.id.tv_countdown_text);
        timeView = findViewById(R.id.tv_countdown_time);
        confirmView = findViewById(R.id.tv_countdown_confirm);

        setOnClickListener(confirmView);
        // Any dismissal, whether by the confirm button or at the end of the count, reaches
        // onDismiss and stops the ticking.
        addOnDismissListener(this);
    }

    public CountdownController setType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                titleView.setText("预约倒计时");
                messageView.setText("车辆已为您预约，请尽快前往用车");
                break;
            case 2:
                titleView.setText("骑行倒计时");
                messageView.setText("您正在骑行中");
                break;
            case 3:
                titleView.setText("温馨提示");
                messageView.setText("您有一个进行中的订单，请先结束订单");
                break;
            case 4:
                titleView.setText("温馨提示");
                messageView.setText("您有一个待支付的订单，请先完成支付");
                break;
            // Types other than 1 to 4 keep whatever title and message the layout or an earlier
            // call set.
            default:
                break;
        }
        return this;
    }

    /**
     * Replaces the message chosen by setType, so call it after setType.
     */
    public CountdownController setText(String text) {
        messageView.setText(text);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public CountdownController setCountdown(int seconds) {
        this.countdown = seconds;
        timeView.setText(seconds + "s");
        timeView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the dialog and counts the seconds set by setCountdown down to 0, then closes it.
     */
    public void start() {
        show();
        // Drops any tick still pending, so calling start twice does not run two countdowns at
        // double speed.
        removeCallbacks(this);
        // The first tick comes one second after show, so the value set by setCountdown stays on
        // screen for a full second.
        postDelayed(this, 1000);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // E.g. from 3 the ticks show 2s and 1s, and the third tick reaches 0 and dismisses without
        // showing 0s. Without setCountdown, the count starts at 0 and the first tick closes the
        // dialog.
        countdown--;
        if (countdown > 0) {
            timeView.setText(countdown + "s");
            postDelayed(this, 1000);
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        removeCallbacks(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            dismiss();
        }
    }
}
