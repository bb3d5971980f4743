/*
 * Shows a bottom-sliding, undimmed progress panel while it polls a server area check for an order.
 * setJudgeParams stores the request fields and, 50 ms later, starts two handler tasks.
 * progressTask moves the bar forward once per second until totalTicks is reached. countdownTask
 * calls requestJudgeArea every countdownSeconds. Polling goes on while the returned status is 5;
 * any other status dismisses the dialog and posts the result on the event bus.
 */
package app.ui.dialog;

import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.JudgeAreaCameraApi;
import com.daldebex.usergochoose.http.response.JudgeAreaBean;

import app.share.LogUtils2;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import okhttp3.Call;

public final class AreaCheckProgressDialog extends BaseDialog.Builder<AreaCheckProgressDialog> implements BaseDialog.OnDismissListener {

    /**
     * Request fields for JudgeAreaCameraApi, copied in by setJudgeParams before any check is
     * scheduled.
     */
    public String orderId = "";
    public double phoneLat;
    public double phoneLng;
    public boolean bluetooth;
    public boolean bluetoothOpen;
    public String roadStudListStr;
    /**
     * Seconds between area checks, and also the delay before the first check; a value of 0 or less
     * makes that first delay 100 ms instead.
     */
    public volatile long countdownSeconds = 0;
    /**
     * Counts progressTask runs so far and is compared with totalTicks, which setJudgeParams fills
     * from its progressTicks argument.
     */
    public long progressTicks = 0;
    public volatile long totalTicks = 0;


    public final ProgressBar progressBar;
    public final TextView progressText;


    /**
     * Nothing is scheduled here; the bar and the area checks only start once setJudgeParams runs.
     */
    @SuppressLint("SetTextI18n")
    public AreaCheckProgressDialog(Activity activity) {
        super(activity);

        setContentView(R.layout.dialog_area_check_progress);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        setBackgroundDimAmount(0f);


        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressText = (TextView) findViewById(R.id.progress_text);
        addOnDismissListener(this);

    }

    /**
     * Both tasks start 50 ms after this call. For example, countdownSeconds 3 puts the first area
     * check about 3000 ms after that, and each later check 3000 ms apart.
     */
    public AreaCheckProgressDialog setJudgeParams(String orderId, double phoneLat, double phoneLng,
                                                  boolean bluetooth, boolean bluetoothOpen,
                                                  String roadStudListStr, int countdownSeconds, int progressTicks) {
        this.orderId = orderId;
        this.phoneLat = phoneLat;
        this.phoneLng = phoneLng;
        this.bluetooth = bluetooth;
        this.bluetoothOpen = bluetoothOpen;
        this.roadStudListStr = roadStudListStr;
        this.totalTicks = progressTicks;
        this.countdownSeconds = countdownSeconds;

        // 启动进度条
        postDelayed(new Runnable() {
            @Override
            public void run() {
                HandlerAction.HANDLER.postDelayed(countdownTask, AreaCheckProgressDialog.this.countdownSeconds > 0
                        ? AreaCheckProgressDialog.this.countdownSeconds * 1000 : 100);
                HandlerAction.HANDLER.postDelayed(progressTask, 50);
            }
        }, 50);


        return this;
    }

    /**
     * Re-posts itself before calling requestJudgeArea, so a failed or ignored response does not
     * stop the next check; if anything throws, the catch removes this task from
     * HandlerAction.HANDLER.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {


            try {
                postDelayed(this, countdownSeconds * 1000);

                requestJudgeArea();
            } catch (Exception e) {
                HandlerAction.HANDLER.removeCallbacks(this);
                e.printStackTrace();
            }

        }
    };


    /**
     * Ticks once per second. With totalTicks 20, tick 3 shows 100/20*3 = 15% and tick 19 shows
     * 95%; tick 20 takes the else branch and shows 100%.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        @SuppressLint("SetTextI18n")
        public void run() {
            progressTicks++;

            if (progressTicks < totalTicks) {
                LogUtils2.info("eeeeeeeeeeeeeeeeeeeeeeee 进度条" + progressTicks);
                // The arithmetic is on longs, so 100 / totalTicks is truncated before the
                // multiply; the value is capped at 100 and cast to int for the bar.
                progressBar.setProgress((int) Math.min(100 / totalTicks * progressTicks, 100));
                progressText.setText("还车中..." + Math.min(100 / totalTicks * progressTicks, 100) + "%");
                postDelayed(this, 1000);
            } else {
                LogUtils2.info("eeeeeeeeeeeeeeeeeeeeeeee 进度条：完成");
                // Reached at the last tick, or on the first run when totalTicks is 0 or less, so
                // the division above never sees a zero divisor.
                progressBar.setProgress(100);
                progressText.setText("还车中...100%");

                HandlerAction.HANDLER.removeCallbacks(this);
            }
        }
    };

    @Override
    public void onDismiss(BaseDialog dialog) {

        LogUtils2.info("aaaaaaaaaaaaaaaaaa   Dialog 销毁了");

        dialog.removeCallbacks();

        EventBusUtils.unregister(this);
    }

    /**
     * Failures and null data are both ignored, and the next countdownTask run asks again.
     */
    public final void requestJudgeArea() {
        BaseRequest request = EasyHttp.post(this);
        request.api(new JudgeAreaCameraApi()
                .setOrderId(orderId)
                .setPhoneLat(phoneLat)
                .setPhoneLng(phoneLng)
                .setBluetooth(bluetooth)
                .seBluetoothOpen(bluetoothOpen)
                .setRoadStudListStr(roadStudListStr));
        ((PostRequest) request).request(new OnHttpListener<HttpData<JudgeAreaBean>>() {
            @Override
            public void onSucceed(HttpData<JudgeAreaBean> data) {

                JudgeAreaBean area = data.getData();
                if (area == null) return;


                // Status 5 means keep polling; any other status closes the dialog and hands the
                // full JudgeAreaBean to event bus subscribers.
                if (area.getStatus().getStatus() != 5) {

                    AreaCheckProgressDialog.this.dismiss();

                    EventBusUtils.post(new IndexedValue(1118483, area));

                    // Here this is the anonymous OnHttpListener, not the dialog builder.
                    EventBusUtils.unregister(this);
                }
            }

            @Override
            public void onEnd(Call call) {
                OnHttpListener.super.onEnd(call);
            }

            @Override
            public void onStart(Call call) {
                OnHttpListener.super.onStart(call);
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }


    /**
     * Empty handler; the constructor registers no click listeners.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
    }

}
