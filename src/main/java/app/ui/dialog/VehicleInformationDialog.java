/*
 * Bottom-sliding vehicle card shown for a scanned vehicle: it displays the remaining range, a
 * battery icon, the plate and the model, then drives the unlock flow. unlockStatus, set in the
 * constructor, picks one of two paths: a helmet-lock order through requestOpenHelmetOrder and
 * requestHelmetGuide, or a direct unlock through requestOpenLock followed by repeated
 * pollUnlockStatus calls that unlockPoller schedules on the shared handler. unlockProgress is the
 * state that loop shares: each poll adds 5, success jumps it to 500, an open failure sets 201, and
 * the poller keeps polling or dismisses according to those ranges. The face button or an EventBus
 * event starts the flow, and dismissing resets openAttempts and unregisters from the bus.
 */
package app.ui.dialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.hjq.toast.ToastUtils;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.HelmetGuideApi;
import com.daldebex.usergochoose.http.request.HelmetGuideBean;
import com.daldebex.usergochoose.http.request.OpenApi;
import com.daldebex.usergochoose.http.request.OpenHelmetOrderApi;
import com.daldebex.usergochoose.http.request.OpenStatusApi;
import com.daldebex.usergochoose.http.response.OpenHelmetOrderBean;
import com.daldebex.usergochoose.http.response.OrderBean;
import com.daldebex.usergochoose.http.response.VehicleScanningBean;
import com.daldebex.usergochoose.ui.activity.FaceActivity;
import com.daldebex.usergochoose.ui.activity.FaceOldActivity;
import com.daldebex.usergochoose.ui.activity.PricingRulesActivity;
import com.daldebex.usergochoose.ui.activity.RidingActivity;
import com.daldebex.usergochoose.widget.CircularProgressView;

import app.prefs.PrefsHelper;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.LogUtils2;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

public final class VehicleInformationDialog extends BaseDialog.Builder<VehicleInformationDialog> implements
        BaseDialog.OnDismissListener {

    /**
     * Read in the constructor, so it must not be null.
     */
    public VehicleScanningBean.DataBean vehicleData;

    /**
     * Counts requestOpenLock calls since the last reset; only a call that brings the count to 1
     * sends the request.
     */
    public int openAttempts = 0;
    /**
     * Drives the poll loop: 0–199 keeps polling, 200 means the checks timed out, 201 means the
     * open request failed, and 500 or more means success. progressView shows it capped at 100.
     */
    public volatile int unlockProgress = 0;
    /**
     * 1 selects the helmet-lock order path and 2 the direct unlock path; set once in the
     * constructor.
     */
    public int unlockStatus;

    public final ImageView closeButton;
    public final CardView faceButton;
    public final TextView enduranceText;
    public final LinearLayout rulesLayout;
    public final TextView contentText;
    public final TextView titleText;
    public final TextView plateLabelText;
    public final ImageView statusIcon;
    public final RelativeLayout startLayout;
    public final RelativeLayout progressLayout;
    public final TextView tipText;
    public final TextView plateNumberText;
    public final CircularProgressView progressView;
    public final ImageView animImage;
    public final TextView actionText;
    public final TextView hintText;
    public final TextView modelText;
    /**
     * Static join point descriptor, built once by initJoinPoints at class load and used by every
     * onClick call.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Annotation of onClick, cached after the first reflective lookup.
     */
    public static Annotation onClickAnnotation;

    @SuppressLint("SetTextI18n")
    public VehicleInformationDialog(Activity activity, VehicleScanningBean.DataBean dataBean) {
        super(activity);
        setContentView(R.layout.dialog_vehicle_information);

        setBackgroundDimAmount(0.0F);
        setAnimStyle(AnimAction.ANIM_BOTTOM);

        this.vehicleData = dataBean;

        closeButton = findViewById(R.id.im_close);
        faceButton = findViewById(R.id.cv_face);
        enduranceText = findViewById(R.id.tv_remaining_mileage);
        rulesLayout = findViewById(R.id.ll_pricing_rules);
        contentText = findViewById(R.id.tv_content);
        titleText = findViewById(R.id.tv_title);
        plateLabelText = findViewById(R.id.tv_car_num_label);
        statusIcon = findViewById(R.id.im_industry);
        startLayout = findViewById(R.id.rl_lock);
        progressLayout = findViewById(R.id.rl_progress);
        tipText = findViewById(R.id.tv_tip);
        plateNumberText = findViewById(R.id.tv_car_num);
        progressView = findViewById(R.id.progress_view);
        animImage = findViewById(R.id.im_anim);
        actionText = findViewById(R.id.tv_action);
        hintText = findViewById(R.id.tv_hint);
        modelText = findViewById(R.id.tv_model_no);

        this.enduranceText.setText(this.vehicleData.getResidueEndurance() + "公里");

        double milage = this.vehicleData.getResidueEndurance();
        // Range thresholds in km: above 16 is high and below 10 is low. Both 16.0 and 10.0 land in
        // the mid branch with battery2.
        if (milage > 16.0d) {
            this.enduranceText.setTextColor(getResources().getColor(R.color.endurance_high));
            this.statusIcon.setImageResource(R.drawable.battery3);
        } else {
            ImageView view;
            if (milage < 10.0d) {
                this.enduranceText.setTextColor(getResources().getColor(R.color.endurance_low));
                view = this.statusIcon;
                view.setImageResource(R.drawable.battery1);
            } else {
                this.enduranceText.setTextColor(getResources().getColor(R.color.endurance_mid));
                view = this.statusIcon;
                view.setImageResource(R.drawable.battery2);
            }
        }

        this.contentText.setText(this.vehicleData.getContent());
        this.plateNumberText.setText("车辆编号：" + this.vehicleData.getElectrombileNumber());
        // 点击事件
        setOnClickListener(this.closeButton, this.faceButton, this.rulesLayout);
        // Registered so onEventBusCome can start unlocking; onDismiss and the close button
        // unregister it.
        EventBus.getDefault().register(this);
        addOnDismissListener(this);

        // Helmet path only when getBackWheelLock() is 0 and getRideOrderSet() is 1. Every other
        // combination unlocks directly and hides the hint.
        if (this.vehicleData.getBackWheelLock() == 0 && this.vehicleData.getRideOrderSet() == 1) {
            this.unlockStatus = 1;
            this.actionText.setText("开启头盔锁");
            this.hintText.setVisibility(View.VISIBLE);
        } else {

            this.unlockStatus = 2;
            this.actionText.setText("确认开锁");
            this.hintText.setVisibility(View.INVISIBLE);
        }
        // A null or empty model name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.vehicleData.getModelName())) {
            this.modelText.setText(this.vehicleData.getModelName());
        }
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        LogUtils2.info("aaaaaaaaaaaaaaaaaa   Dialog 销毁了");
        EventBusUtils.unregister(this);
        this.openAttempts = 0;
    }

    /**
     * Fetches the wear, return and failure pictures for the given vehicle and, when the reply has
     * a payload, opens an OpenHelmetDialog in lock state 1. onEnd dismisses this card whatever the
     * outcome.
     */
    public final void requestHelmetGuide(String deviceNo) {
        BaseRequest post = EasyHttp.get(this);
        post.api(new HelmetGuideApi().setElectrombileNumber(deviceNo).setType(0));
        ((GetRequest) post).request(new HttpCallback<HttpData<HelmetGuideBean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<HelmetGuideBean> data) {
                super.onSucceed(data);
                HelmetGuideBean guideBean = data.getData();
                if (guideBean != null) {
                    OpenHelmetDialog dialog = new OpenHelmetDialog(VehicleInformationDialog.this.getActivity());
                    dialog.setDialogTexts(guideBean.getWearPicture(),
                            guideBean.getReturnPicture(),
                            guideBean.getFailPicture());
                    dialog.setLockState(1);
                    dialog.show();
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                VehicleInformationDialog.this.dismiss();
            }
        });
    }

    public final void requestOpenLock() {
        // The counter goes up before the check, so a second call without a reset only logs. The
        // face button resets it to 0 first; the EventBus path does not.
        this.openAttempts++;
        LogUtils2.info("eeeeeeeeeeeeeeee    开始次数" + this.openAttempts);
        if (this.openAttempts <= 1) {
            BaseRequest post = EasyHttp.get(this);
            post.api(new OpenApi().setDeviceNo(this.vehicleData.getElectrombileNumber()).setOrderSource(
                    "1"));
            ((GetRequest) post).request(new HttpCallback<HttpData<Boolean>>(getActivity()) {
                @Override
                public void onSucceed(HttpData<Boolean> data) {
                    super.onSucceed(data);
                    // Once the open command is accepted, the poll loop starts right away.
                    HandlerAction.HANDLER.postDelayed(VehicleInformationDialog.this.unlockPoller, 0L);
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    // 201 tells unlockPoller, if it runs again, to dismiss without the failure
                    // toast.
                    VehicleInformationDialog.this.unlockProgress = 201;
                    VehicleInformationDialog.this.dismiss();
                }

                @Override
                public void onEnd(Call call) {
                    super.onEnd(call);
                }
            });
        }
    }

    public final void requestOpenHelmetOrder() {
        // Concatenating with "" turns the stored preference value into a String.
        String id = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        BaseRequest request = EasyHttp.get(this);
        request.api(new OpenHelmetOrderApi()
                .setCustomerId(id)
                .setVehicleNumber(this.vehicleData.getElectrombileNumber()));
        ((GetRequest) request).request(new HttpCallback<HttpData<OpenHelmetOrderBean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<OpenHelmetOrderBean> data) {
                super.onSucceed(data);
                // A reply without a payload skips the guide request.
                if (data.getData() != null) {
                    requestHelmetGuide(data.getData().getVehicleNumber());
                }
            }

            // On failure, shows the helmet lock dialog in status 2 instead of the guide. Unlike
            // the guide request, this leaves the card open.
            @Override
            public void onFail(Exception e) {
                HelmetLockDialog helmetLockDialog = new HelmetLockDialog(VehicleInformationDialog.this.getActivity());
                helmetLockDialog.showStatus(2);
                helmetLockDialog.show();
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // Wraps this click as a join point carrying the clicked view for onClickAspect.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = VehicleInformationDialog.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAspect(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * One status check. Every reply, successful or not, ends in onEnd, which adds 5 and schedules
     * the next poller run 500 ms later, so about 40 checks pass before the 200 timeout. A reply
     * with a nonzero order id counts as unlocked.
     */
    public final void pollUnlockStatus() {
        BaseRequest post = EasyHttp.get(this);
        post.api(new OpenStatusApi().setDeviceNo(this.vehicleData.getElectrombileNumber()));
        ((GetRequest) post).request(new OnHttpListener<OrderBean>() {
            @Override
            public void onSucceed(OrderBean orderBean) {
                if (orderBean.getData() != null && orderBean.getData().getOrderId() != 0) {
                    ToastUtils.show("开锁成功");
                    tipText.setText("开锁成功");
                    // 500 lies beyond every range the poller acts on, so the loop stops after this
                    // reply; the bar animates to full over one second.
                    unlockProgress = 500;
                    progressView.setProgress(Math.min(unlockProgress, 100), 1000L);
                    startScaleAnimation();
                    // Waits 2 s, the length of the scale animation, before opening the ride
                    // screen, dismissing and posting the vehicle number on the bus.
                    HandlerAction.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RidingActivity.start(getContext(), orderBean.getData().getOrderId() + "");
                            VehicleInformationDialog.this.dismiss();
                            EventBusUtils.post(new IndexedValue(2236962,
                                    vehicleData.getElectrombileNumber()));
                            EventBusUtils.unregister(this);
                            HandlerAction.HANDLER.removeCallbacks(unlockPoller);
                            HandlerAction.HANDLER.removeCallbacks(this);
                        }
                    }, 2000L);
                }
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onEnd(Call call) {
                // Runs after success and failure alike. From 195 it reaches 200, so the next
                // poller run sees the timeout; after success, 500 becomes 505, which the poller
                // still ignores.
                unlockProgress += 5;
                LogUtils2.verbose("ScreenCapture", " 结束了    " + unlockProgress);
                progressView.setProgress(Math.min(unlockProgress, 100));
                HandlerAction.HANDLER.postDelayed(unlockPoller, 500L);
            }
        });
    }

    /**
     * Grows animImage once from 20% to full size around its centre over 2 s and keeps the final
     * size.
     */
    public final void startScaleAnimation() {
        animImage.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f,
                1.0f, 0.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(2000L);
        animImage.startAnimation(scaleAnimation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue baseEventBus) {
        if (baseEventBus.getIndex() == 2105376) {
            startLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            if (this.unlockStatus == 1) {
                requestOpenHelmetOrder();
            } else {
                requestOpenLock();
            }
            LogUtils2.info("eeeeeeeeeeeeeeee    开始开锁");
        }
    }


    /**
     * Step of the unlock loop that reschedules itself; each poll's onEnd posts it again.
     */
    public Runnable unlockPoller = new Runnable() {
        @Override
        public void run() {
            try {
                // Below 200 it polls again. From 200 to 499 it ends the loop by dismissing, with
                // the failure toast only at exactly 200 (timeout) and not at 201 (failed open
                // request). At 500 and above it does nothing.
                if (unlockProgress < 200) {
                    pollUnlockStatus();
                } else if (unlockProgress < 500) {
                    dismiss();
                    EventBusUtils.unregister(this);
                    if (unlockProgress < 201) {
                        ToastUtils.show("开锁失败");
                        EasyHttp.cancel(this);
                    }
                    HandlerAction.HANDLER.removeCallbacks(this);
                    LogUtils2.verbose("ScreenCapture", " 结束了");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block, so onClickJoinPoint exists before any click.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("VehicleInformationDialog.java", VehicleInformationDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "g.u.a.h.c.k3",
                        "android.view.View", "v", "", "void"), 177);
    }

    public static final void onClick_aroundBody0(VehicleInformationDialog dialog, View v, JoinPoint joinPoint)
            throws NoSuchMethodException {
        // Besides dismissing, close resets the attempt counter and unregisters from the bus.
        if (v == dialog.closeButton) {
            dialog.dismiss();
            dialog.openAttempts = 0;
            EventBusUtils.unregister(dialog);
        } else if (v == dialog.faceButton) {
            // When getFaceDiscernStatus() is 0, the chosen unlock path starts at once. Otherwise,
            // a getFaceProtocolStatus() of 0 opens FaceOldActivity, and any other value opens
            // FaceActivity with the stored name and ID number, the music-tips setting, behindSix
            // and "2".
            if (dialog.vehicleData.getFaceDiscernStatus() == 0) {
                if (dialog.unlockStatus == 1) {
                    dialog.requestOpenHelmetOrder();
                } else {

                    // Shows progress and resets openAttempts, so requestOpenLock sends even after
                    // an earlier attempt.
                    dialog.startLayout.setVisibility(View.GONE);
                    dialog.progressLayout.setVisibility(View.VISIBLE);
                    dialog.openAttempts = 0;
                    dialog.requestOpenLock();
                }
            } else if (dialog.vehicleData.getFaceProtocolStatus() == 0) {
                FaceOldActivity.start(dialog.getActivity());
            } else {
                String userName = "" + SharedPrefs.getPreference(dialog.getActivity(), "userName", "");
                String idNumber = "" + SharedPrefs.getPreference(dialog.getActivity(), "idNumber", "");
                FaceActivity.start(dialog.getActivity(), PrefsHelper.isMusicTipsEnabled(dialog.getContext()), userName, idNumber, dialog.vehicleData.getBehindSix(), "2");
            }
        } else if (v == dialog.rulesLayout) {
            PricingRulesActivity.start(dialog.getActivity(), dialog.vehicleData.getElectrombileNumber());
        }
    }

    /**
     * Drops a tap whose last View argument has the same id as the last accepted click and arrives
     * within click.value() ms of it. Otherwise it records the time and id on the aspect instance
     * and handles the click. A rejected tap leaves the recorded time unchanged.
     */
    public static final void onClickAspect(VehicleInformationDialog dialog, View v,
                                           JoinPoint pjp,
                                           SingleClickAspect aspect,
                                           ProceedingJoinPoint joinPoint,
                                           SingleClick click)
            throws NoSuchMethodException {
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        // A join point without a View argument runs nothing.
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
