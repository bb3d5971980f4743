/*
 * A test screen that posts a helmet-lock status request, handled by LockStatusCallback, and runs a
 * progress animation on the main handler. The animation fills a circular view in steps of 10 every
 * second until it reaches 100, then shows a toast and zooms the logo in. Each of six buttons opens
 * a HelmetLockDialog in a different status, and one of them has fixed fee and numbers and an
 * inline listener. progress is shared by the runnable and onDestroy, which also removes any
 * pending step.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.request.HelmetLockStatusApi;
import com.daldebex.usergochoose.widget.CircularProgressView;

import app.ui.dialog.HelmetLockListener;
import app.ui.dialog.HelmetLockDialog;


/**
 *    desc   : 测试界面
 */
public class Test2Activity extends MyActivity {

    /**
     * Delay between progress steps; ten steps of 10 put the finishing toast about ten seconds
     * after the first step.
     */
    private int delayMillis = 1000;
    /**
     * Percent filled, 0 to 100, advanced only by progressRunnable.
     */
    private int progress = 0;
    private CircularProgressView progressView;
    private ImageView logoView;
    @Override
    public int getLayoutId() {
        return R.layout.d4;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        progressView = findViewById(R.id.p_2);
        logoView = findViewById(R.id.niv_top_logo);
        setOnClickListener(R.id.btn_dialog_light_light, R.id.btn_dialog_light_flicker, R.id.btn_dialog_light_force_return, R.id.btn_dialog_light_loading, R.id.btn_dialog_light_update, R.id.btn_dialog_light_finish);

        // The status request is sent from initView, so its reply can arrive while the progress
        // animation is still running.
        requestHelmetLockStatus();
    }

    @Override
    public void initData() {
        // A delay of 0 queues the first step at once; each later step is queued by the runnable
        // itself.
        postDelayed(progressRunnable, 0);
    }

    @Override
    public void onClick(View v) {
        HelmetLockDialog builder;
        // Each known button id builds its own dialog, and an unknown id returns early, so builder
        // is always assigned when show is reached.
        int i = v.getId();
        if (i == R.id.btn_dialog_light_light) {
            builder = new HelmetLockDialog(this);
            builder.showStatus(1);
        } else if (i == R.id.btn_dialog_light_flicker) {
            builder = new HelmetLockDialog(this);
            builder.showStatus(2);
        } else if (i == R.id.btn_dialog_light_force_return) {
            builder = new HelmetLockDialog(this);
            builder.showStatus(3);
            builder.setFee("10");
            builder.setElectrombileNumber2("106250017");
            builder.setOrderNumber2("111111111111");
            builder.setListener(new HelmetLockListener() {
                @Override
                public void onSubmit(BaseDialog dialog) {
                    Test2Activity.this.toast("强制还车111");
                }
            });
        } else if (i == R.id.btn_dialog_light_loading) {
            builder = new HelmetLockDialog(this);
            builder.showStatus(4);
        } else if (i == R.id.btn_dialog_light_update) {
            builder = new HelmetLockDialog(getActivity());
            builder.setFee("111111");
            builder.setTripOrderId("338");
            builder.showStatus(5);
        } else if (i == R.id.btn_dialog_light_finish) {
            builder = new HelmetLockDialog(getActivity());
            builder.setFee("222");
            builder.showStatus(6);
        } else {
            return;
        }
        builder.show();
    }

    public void requestHelmetLockStatus() {
        // The request is declared as BaseRequest, so it is cast back to PostRequest to send it;
        // the activity is passed twice, once to show dialogs and toasts and once as the lifecycle
        // owner.
        BaseRequest request = EasyHttp.post(this);
        request.api(new HelmetLockStatusApi().setOrderNumber("123").setElectrombileNumber("106250017"));

        ((PostRequest) request).request(new LockStatusCallback(this,this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progress = 10;
        // Dropping any queued step keeps the runnable from touching views after the screen is
        // gone.
        removeCallbacks(progressRunnable);
    }


    /**
     *  动画效果
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Trace: runs 1 to 10 raise progress from 10 to 100, and run 11 sees 100 and
                // finishes instead of rescheduling.
                if (progress >= 100) {
                    removeCallbacks(progressRunnable);
                    toast("开车成功");
                    showLogoAnimation();
                } else {
                    progress += 10;
                    // Math.min caps the value handed to the view at 100.
                    progressView.setProgress(Math.min(progress, 100));
                    postDelayed(progressRunnable, delayMillis);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // An exception ends the animation: the pending step is removed and no new one is
                // queued.
                removeCallbacks(progressRunnable);
            }
        }
    };




    /**
     * Makes the logo visible and then scales it from 20% to full size about its centre over 2
     * seconds; setFillAfter keeps the full size after the animation ends.
     */
    private void showLogoAnimation() {
        logoView.setVisibility(View.VISIBLE);
        // 设置缩放动画
        final ScaleAnimation animation = new ScaleAnimation(0.2f,1f,0.2f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setDuration(2000);
        logoView.startAnimation(animation);
    }
}
