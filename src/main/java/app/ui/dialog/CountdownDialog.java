/*
 * Shows a non-cancellable, undimmed message that steps through stages on a timer and then closes
 * itself. The constructor schedules tickTask 100 ms out. Each run bumps elapsed, reschedules
 * itself after interval ms and picks a message. Once elapsed passes 30, stopCountdown dismisses
 * the dialog and cancels the pending tick.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import app.share.LogUtils2;

import com.daldebex.usergochoose.R;

/**
 *  倒计时动画文案
 */
public final class CountdownDialog extends BaseDialog.Builder<CountdownDialog> {

    public final TextView messageView;

    public int elapsed = 0;
    public int interval = 2000;
    public Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            LogUtils2.info("uuuuuuuuuuuuuuuu 倒计时渐变文案：" + elapsed);
            // Rescheduling comes before the checks, so the final run also queues a tick, which
            // removeCallbacks in stopCountdown then drops. With the defaults, run n happens at 100
            // + (n-1)*2000 ms, so run 31 stops the dialog at 60100 ms.
            postDelayed(this, interval);
            if (elapsed == 1) {
                setMessage("正在检测头盔锁是否归还");
            } else if (elapsed == 2) {
                setMessage("唤起头盔锁");
            } else if (elapsed == 3) {
                setMessage("检测头盔插销是否插入锁孔中");
            } else if (elapsed == 4) {
                setMessage("获取关锁结果");
            } else if (5 <= elapsed && elapsed <= 30) {
                setMessage("正在还车");
            } else {
                stopCountdown();
            }
        }
    };
    public CountdownDialog(Context context) {
        super(context);
        setContentView(R.layout.countdown_dialog);
        setAnimStyle(android.R.style.Animation_Toast);
        setBackgroundDimEnabled(false);
        setCancelable(false);

        messageView = findViewById(R.id.tv_countdown_message);

        postDelayed(tickTask, 100);
    }


    public CountdownDialog setMessage(CharSequence text) {
        messageView.setText(text);
        messageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public void stopCountdown() {
        dismiss();
        removeCallbacks(tickTask);
    }

    /**
     * Sets the count the next tick increments from; setElapsed(30) makes the next run stop the
     * dialog.
     */
    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }
}
