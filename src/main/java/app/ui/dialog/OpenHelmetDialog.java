/*
 * Runs the flow for an open helmet-lock order: it fetches the order, counts down the time left,
 * and lets the user either unlock the vehicle or return the helmet and end the order. A delayed
 * requestOpenOrder after construction fills createOrderBean, which almost every later request
 * reads. refreshLockState then draws one of three screens picked by lockState. Unlocking sends one
 * open request and then polls the open status on the shared handler until success or a progress
 * limit. Returning the helmet checks the lock and may poll it a server-given number of times
 * before showing a fee dialog. Dismissal removes scheduled runnables, closes child dialogs and
 * unregisters from the event bus.
 */
package app.ui.dialog;

import com.blankj.utilcode.util.TimeUtils;
import com.hjq.toast.ToastUtils;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BodyRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CloseHelmetEndOrderApi;
import com.daldebex.usergochoose.http.request.HelmetLockStatusApi;
import com.daldebex.usergochoose.http.request.OpenHelmetCreateOrderApi;
import com.daldebex.usergochoose.http.request.OpenStatusApi;
import com.daldebex.usergochoose.http.request.OpenVehicleApi;
import com.daldebex.usergochoose.http.response.HelmetLockStatusBean;
import com.daldebex.usergochoose.http.response.OpenHelmetCreateOrderBean;
import com.daldebex.usergochoose.http.response.OrderBean;
import com.daldebex.usergochoose.ui.activity.RidingActivity;
import com.daldebex.usergochoose.widget.CircularProgressView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.glide.GlideApp;
import app.share.CountdownFormatter;
import app.share.LogUtils2;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builder for the bottom-anchored helmet dialog; it registers itself as its own dismiss listener
 * so that all cleanup runs in onDismiss however the dialog closes.
 */
public final class OpenHelmetDialog
        extends BaseDialog.Builder<OpenHelmetDialog>
        implements BaseDialog.OnDismissListener {

    /**
     * firstLayout holds the status screen and secondLayout the unlock-progress screen; handleClick
     * and showRetryState swap their visibility.
     */
    public final LinearLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final ImageView closeButton;
    public final TextView statusText;
    public final TextView feeText;
    public final ImageView helmetImage;
    public final TextView countdownText;
    public final TextView tipText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final CircularProgressView progressView;
    public final TextView openingText;
    public final ImageView successImage;

    /**
     * Counts openVehicle calls since the last reset; only the call that raises it to 1 sends a
     * request. It is reset to 0 on dismiss, close, retry state and before each primary-button
     * unlock.
     */
    public int openCount = 0;
    /**
     * Kept so that onDismiss can close the fee dialog; showFeeDialog replaces it with a new
     * instance each time.
     */
    public HelmetLockDialog feeDialog = null;
    public CountdownDialog loadingDialog = null;

    /**
     * Stays null until requestOpenOrder succeeds. endOrder, checkHelmetLock, openVehicle,
     * queryOpenStatus and showFeeDialog all dereference it, so handleClick checks it before
     * starting them.
     */
    public OpenHelmetCreateOrderBean createOrderBean;
    /**
     * Screen selector for refreshLockState: 1 is the helmet-unlocked screen, 2 the unlock-failed
     * screen, and any other value the unfinished-order screen. Pressing the primary button in
     * state 3 switches to state 1.
     */
    public int lockState;

    /**
     * Optional texts handed to the fee dialog; a non-empty imageUrl also replaces the bundled
     * image on the state-1 screen.
     */
    public String imageUrl;
    public String subtitle;
    public String tips;

    /**
     * Both are set by handleLockStatus from the server response: the number of remaining lock
     * polls, and the delay between them in milliseconds (seconds times 1000).
     */
    public int retryCount = 0;
    public int retryInterval = 0;

    // Polls the helmet lock until the server-given attempt count is used up.
    public Runnable checkLockRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace with requestCount 3: runs at counts 3, 2 and 1 each poll and reschedule, run 4
            // sees 0 and shows the fee dialog without rescheduling. If a poll finds the lock state
            // changed, handleLockStatus sets -1, so the next run only closes the loading dialog
            // and stops.
            LogUtils2.info("uuuuuuuuuuuuuuuu 校验车辆头盔锁次数：" + retryCount);
            if (retryCount > 0) {
                // Type 1 makes handleLockStatus skip rescheduling, so this runnable stays the only
                // driver of the polling.
                checkHelmetLock(1);
                postDelayed(this, retryInterval);
            } else if (retryCount == 0) {
                ToastUtils.show("头盔归还失败!");
                showFeeDialog();
                dismissLoading();
            } else {
                dismissLoading();
                LogUtils2.info("uuuuuuuuuuuuuuuu 校验车辆头盔锁类型： " + "失败");
            }
            // Decrements on every run, so after the 0 or -1 branch the count goes negative and
            // stays out of the polling branch.
            retryCount--;
        }
    };
    /**
     * Delay in milliseconds between countdown ticks.
     */
    public int tickInterval = 1000;
    /**
     * Holds the remaining time in the units requestOpenOrder computes, whole seconds, and is
     * lowered by one per tick.
     */
    public long remainingMillis = 0;
    /**
     * Ticks the order countdown once per tickInterval. It shows the formatted time while positive,
     * leaves the text unchanged at exactly 0, and closes the loading dialog and this dialog once
     * the value drops below 0.
     */
    public Runnable countdownRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                remainingMillis -= 1L;
                if (remainingMillis > 0) {
                    String s = CountdownFormatter.format(remainingMillis);
                    countdownText.setText(s);
                } else if (remainingMillis < 0) {
                    if (getDialog() != null) getDialog().removeCallbacks(countdownRunnable);
                    dismissLoading();
                    dismiss();
                }

                postDelayed(this, tickInterval);
            } catch (Exception e) {
                e.printStackTrace();
                if (getDialog() != null) {
                    getDialog().removeCallbacks(countdownRunnable);
                }
            }
        }
    };

    /**
     * Poll counter for the open status, written from HTTP callbacks and read by progressRunnable;
     * it is volatile so each side sees the other's writes. queryOpenStatus adds 5 per finished
     * request, and a value of 500 marks success.
     */
    public volatile int progress = 0;
    /**
     * Runs on the shared static handler. Below 200 it issues another status query, since each
     * query's onEnd reposts this runnable after 500 ms. From 200 up to 499 it shows the retry
     * screen, and at 500 or above it does nothing. Example: starting from 0, the 40th finished
     * query lifts progress to 200, and the next run gives up.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (progress < 200) {
                    queryOpenStatus();
                } else if (progress < 500) {
                    showRetryState();
                    HandlerAction.HANDLER.removeCallbacks(this);
                    LogUtils2.verbose("ScreenCapture", " 结束了");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("SetTextI18n")
    public OpenHelmetDialog(Activity activity) {
        super(activity);
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.dialog_open_helmet);
        setBackgroundDimAmount(0.0F);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        firstLayout = (LinearLayout) findViewById(R.id.first_layout);
        secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        statusText = (TextView) findViewById(R.id.status_tv);
        feeText = (TextView) findViewById(R.id.fee_tv);
        helmetImage = (ImageView) findViewById(R.id.helmet_iv);
        countdownText = (TextView) findViewById(R.id.countdown_tv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        primaryButton = (Button) findViewById(R.id.open_btn);
        secondaryButton = (Button) findViewById(R.id.taken_helmet);
        progressView = (CircularProgressView) findViewById(R.id.progressView);
        openingText = (TextView) findViewById(R.id.opening_status);
        successImage = (ImageView) findViewById(R.id.success_iv);
        setOnClickListener(closeButton, primaryButton, secondaryButton);
        // The loading dialog is made non-cancelable so that the user cannot dismiss it while the
        // helmet lock is being polled.
        if (loadingDialog == null) {
            loadingDialog = new CountdownDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        addOnDismissListener(this);
        // The order request is deferred 100 ms instead of being made directly in the constructor.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOpenOrder();
            }
        }, 100);

        // Registration lets onEventBusCome receive events; it is undone in onDismiss and by the
        // close button.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns this so that the texts can be chained onto construction before the dialog is shown.
     */
    public OpenHelmetDialog setDialogTexts(String imageUrl, String subtitle, String tips) {
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.tips = tips;
        return this;
    }

    /**
     * Shared handler for both lock checks. A null payload changes nothing. A backWheelLock of 1
     * from a user-started check (any type but 1) loads the poll count and interval, restarts
     * checkLockRunnable and shows the loading dialog at 0. During polling (type 1) the same value
     * is ignored, so the runnable keeps counting. Any other value stops polling via retryCount -1
     * and ends the order.
     */
    public final void handleLockStatus(HttpData<HelmetLockStatusBean> responseData, int type) {
        HelmetLockStatusBean bean = responseData.getData();
        if (bean == null) {
            return;
        }
        if (bean.getBackWheelLock() == 1) {
            if (type != 1) {
                retryCount = bean.getRequestCount();
                retryInterval = bean.getRequestTime() * 1000;
                // Removing first prevents a second tap from running two polling chains on the same
                // retryCount.
                getDialog().removeCallbacks(checkLockRunnable);
                postDelayed(checkLockRunnable, retryInterval);
                loadingDialog.setElapsed(0);
                loadingDialog.show();
            }
        } else {
            retryCount = -1;
            dismissLoading();
            endOrder();
        }
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        LogUtils2.info("aaaaaaaaaaaaaaaaaa   Dialog 销毁了");
        if (getDialog() != null) {
            getDialog().removeCallbacks(progressRunnable);
            getDialog().removeCallbacks(countdownRunnable);
            getDialog().removeCallbacks(checkLockRunnable);
        }
        if (feeDialog != null) {
            feeDialog.dismiss();
        }
        dismissLoading();
        EventBusUtils.unregister(this);
        openCount = 0;
    }

    /**
     * Sends the end-order request using ids from createOrderBean, turning the numeric ids into
     * strings by concatenation. Success closes this dialog. Failure only shows a toast and leaves
     * the dialog open, so the user can try again.
     */
    public final void endOrder() {
        BaseRequest request = EasyHttp.post(this);
        request.api(new CloseHelmetEndOrderApi()
                .setCustomerId(createOrderBean.getCustomerId() + "")
                .setVehicleNumber(createOrderBean.getVehicleNumber())
                .setOrderId(createOrderBean.getOrderId() + "")
                .setOrderNumber(createOrderBean.getOrderNumber()));
        ((PostRequest) request).request(new HttpCallback<HttpData<Object>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<Object> result) {
                super.onSucceed(result);
                ToastUtils.show("订单结束成功");
                OpenHelmetDialog.this.dismiss();
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("订单结束失败，请重试");
            }
        });
    }

    /**
     * Queries the helmet lock state for the current order. Type 1 is used by checkLockRunnable and
     * uses a bare listener whose failure and end handlers do nothing, so a failed poll is ignored
     * and the next scheduled poll still runs. Any other type, such as the secondary button's 0,
     * goes through HttpCallback bound to the activity.
     */
    public final void checkHelmetLock(final int type) {
        BodyRequest postRequest;
        OnHttpListener<HttpData<HelmetLockStatusBean>> cb;

        if (type == 1) {
            BaseRequest request = EasyHttp.post(this);
            request.api(new HelmetLockStatusApi()
                    .setOrderNumber(createOrderBean.getOrderNumber())
                    .setElectrombileNumber(createOrderBean.getVehicleNumber()));
            postRequest = (PostRequest) request;

            // Silent callback used while polling.
            cb = new OnHttpListener<HttpData<HelmetLockStatusBean>>() {
                @Override
                public void onSucceed(HttpData<HelmetLockStatusBean> data) {
                    handleLockStatus(data, type);
                }

                @Override
                public void onFail(Exception e) {}

                @Override
                public void onStart(Call call) {
                    OnHttpListener.super.onStart(call);
                }

                @Override
                public void onEnd(Call call) {}
            };
        } else {
            BaseRequest request = EasyHttp.post(this);
            request.api(new HelmetLockStatusApi()
                    .setOrderNumber(createOrderBean.getOrderNumber())
                    .setElectrombileNumber(createOrderBean.getVehicleNumber()));
            postRequest = (PostRequest) request;
            // Calling super.onSucceed first keeps HttpCallback's own handling before the lock
            // result is applied.
            cb = new HttpCallback<HttpData<HelmetLockStatusBean>>(getActivity()) {
                @Override
                public void onSucceed(HttpData<HelmetLockStatusBean> data) {
                    super.onSucceed(data);
                    handleLockStatus(data, type);
                }
            };
        }

        postRequest.request(cb);
    }

    @SuppressLint("SetTextI18n")
    public OpenHelmetDialog setLockState(int lockState) {
        this.lockState = lockState;
        return this;
    }

    /**
     * Opens the helmet-fee dialog in status 3 with the order's fee, vehicle and order number.
     * Submitting it ends the order through endOrder, so ending the order is the only way out other
     * than dismissing.
     */
    public final void showFeeDialog() {
        feeDialog = new HelmetLockDialog(getActivity());
        feeDialog.setFee(createOrderBean.getHelmetFee() + "");
        feeDialog.setImageUrls(imageUrl, subtitle, tips);
        feeDialog.showStatus(3);
        feeDialog.setElectrombileNumber2(createOrderBean.getVehicleNumber());
        feeDialog.setOrderNumber2(createOrderBean.getOrderNumber());
        feeDialog.setListener(new HelmetLockListener() {
            @Override
            public void onSubmit(BaseDialog baseDialog) {
                endOrder();
            }
        });
        feeDialog.show();
    }

    /**
     * Switches to state 2 and returns from the progress screen to the status screen. Resetting
     * openCount allows the next primary-button press to send a new open request.
     */
    public final void showRetryState() {
        lockState = 2;
        refreshLockState();
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.INVISIBLE);
        openCount = 0;
    }

    /**
     * Sends the unlock request once per reset of openCount. Resetting progress to 0 before the
     * request gives the status polling its full 40 attempts. On success the first status poll is
     * posted immediately. On failure, progress is set to 201 so that any late progressRunnable run
     * lands in the retry branch, and the retry screen is shown.
     */
    public final void openVehicle() {
        openCount++;
        LogUtils2.info("eeeeeeeeeeeeeeee    开始次数" + openCount);
        if (openCount > 1) {
            return;
        }
        progress = 0;

        BaseRequest request = EasyHttp.post(this);
        request.api(new OpenVehicleApi()
                .setCustomerId(createOrderBean.getCustomerId() + "")
                .setOrderId(createOrderBean.getOrderId() + "")
                .setOrderNumber(createOrderBean.getOrderNumber())
                .setVehicleNumber(createOrderBean.getVehicleNumber()));

        ((PostRequest) request).request(new HttpCallback<HttpData<Boolean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<Boolean> result) {
                super.onSucceed(result);
                HandlerAction.HANDLER.postDelayed(progressRunnable, 0);
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("开锁失败");
                progress = 201;
                showRetryState();
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
            }
        });
    }

    /**
     * Fetches the open order and starts the countdown. remaining is the lock limit minus the whole
     * seconds between the order start and the response's time, because getTimeSpan divides the
     * difference by 1000. Example: a limit of 300 and a start 90 s before the response give 210
     * ticks. If more time has passed than the limit, the value is negative and the first tick
     * closes the dialog. Failure closes the dialog.
     */
    public final void requestOpenOrder() {
        BaseRequest request = EasyHttp.get(this);
        request.api(new OpenHelmetCreateOrderApi());

        ((GetRequest) request).request(new HttpCallback<HttpData<OpenHelmetCreateOrderBean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<OpenHelmetCreateOrderBean> result) {
                super.onSucceed(result);
                createOrderBean = result.getData();
                // The UI is refreshed only after createOrderBean is set, because state 1 reads the
                // fee from it.
                refreshLockState();
                long startTime = TimeUtils.string2Millis(createOrderBean.getOrderStartTime());
                long currentTime = result.getTime();
                int limitTime = createOrderBean.getHelmetLockTime();
                long elapsed = TimeUtils.getTimeSpan(currentTime, startTime, 1000);
                long remaining = limitTime - elapsed;
                remainingMillis = remaining;
                OpenHelmetDialog.this.postDelayed(countdownRunnable, 0L);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                OpenHelmetDialog.this.dismiss();
            }
        });
    }

    /**
     * One status poll for the vehicle. On a non-zero orderId it marks progress 500, fills the ring
     * and plays the success animation. Two seconds later it opens the riding screen with that
     * order id, dismisses, and posts the vehicle number on the event bus.
     */
    public final void queryOpenStatus() {
        BaseRequest request = EasyHttp.get(this);
        request.api(new OpenStatusApi()
                .setDeviceNo(createOrderBean.getVehicleNumber()));
        ((GetRequest) request).request(new OnHttpListener<OrderBean>() {
            @Override
            public void onSucceed(OrderBean orderBean) {
                // Missing data or an orderId of 0 means the vehicle is not open yet. Returning
                // here leaves onEnd(Call) to schedule the next poll.
                if (orderBean.getData() == null || orderBean.getData().getOrderId() == 0) {
                    return;
                }
                ToastUtils.show("开锁成功");
                openingText.setText("开锁成功");
                progress = 500;
                // Capped at 100 because the progress view's range ends there while progress itself
                // reaches 500.
                progressView.setProgress(Math.min(progress, 100), 1000);
                playSuccessAnimation();
                HandlerAction.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RidingActivity.start(getContext(), orderBean.getData().getOrderId() + "");
                        dismiss();
                        EventBusUtils.post(new IndexedValue(2236962, createOrderBean.getVehicleNumber()));
                        EventBusUtils.unregister(this);
                        HandlerAction.HANDLER.removeCallbacks(progressRunnable);
                        HandlerAction.HANDLER.removeCallbacks(this);
                    }
                }, 2000);
            }

            @Override
            public void onFail(Exception e) {}

            @Override
            public void onStart(Call call) {
                OnHttpListener.super.onStart(call);
            }

            // Each finished status request advances the progress and schedules the next poll.
            @Override
            public void onEnd(Call call) {
                // This handler also runs after a success, where it lifts progress to 505, so the
                // reposted runnable then falls outside both of its branches and does nothing.
                progress = progress + 5;
                LogUtils2.verbose("ScreenCapture", " 结束了    " + progress);
                progressView.setProgress(Math.min(progress, 100));
                HandlerAction.HANDLER.postDelayed(progressRunnable, 500);
            }
        });
    }

    public void dismissLoading() {
        // Only dismisses when the loading dialog exists and the call to isShowing() returns true.
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Grows the success tick from 20% to full size around its centre over 2000 ms, the same delay
     * queryOpenStatus waits before leaving. setFillAfter keeps the final size after the animation
     * ends.
     */
    public final void playSuccessAnimation() {
        successImage.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.2f,
                1f,
                0.2f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(2000L);
        successImage.startAnimation(scaleAnimation);
    }

    @SuppressLint("SetTextI18n")
    public final void refreshLockState() {
        int state = lockState;
        String statusMessage;
        String tipMessage = "<font color='#999999'>如您不想骑行，请在</font>"
                + "<font color='#FE3A3B'>倒计时结束前</font>"
                + "<font color='#999999'>归还头盔并结束订单，否则我们会收取对应的头盔未还费用</font>";
        if (state == 1) {
            feeText.setText("还车时头盔锁未上锁将收取" + createOrderBean.getHelmetFee() + "元头盔未还费用");
            feeText.setVisibility(View.VISIBLE);
            (!TextUtils.isEmpty(imageUrl)
                    ? GlideApp.with(getActivity()).load(imageUrl)
                    : GlideApp.with(getActivity()).load(Integer.valueOf(R.mipmap.helmet_lock_open))).into(helmetImage);
            primaryButton.setText("已佩戴头盔，开锁骑行");
            secondaryButton.setText("已归还头盔，结束订单");
            secondaryButton.setVisibility(View.VISIBLE);
            statusMessage = "头盔锁已开，请正确佩戴头盔后，开锁骑行";
        } else if (state == 2) {
            feeText.setVisibility(View.GONE);
            GlideApp.with(getActivity()).load(Integer.valueOf(R.drawable.img_error)).into(helmetImage);
            primaryButton.setText("再次尝试开锁");
            secondaryButton.setText("已归还头盔，结束订单");
            secondaryButton.setVisibility(View.VISIBLE);
            statusMessage = "开锁失败";
            tipMessage = "<font color='#999999'>如果车辆无法正常骑行，请在</font>"
                    + "<font color='#FE3A3B'>倒计时结束前</font>"
                    + "<font color='#999999'>归还头盔并结束订单，否则我们会收取对应的头盔未还费用</font>";
        } else {
            feeText.setVisibility(View.GONE);
            GlideApp.with(getActivity()).load(Integer.valueOf(R.drawable.icon_open_order)).into(helmetImage);
            primaryButton.setText("查看订单");
            secondaryButton.setVisibility(View.GONE);
            statusMessage = "您有一个订单未结束，请确认是否要继续骑行";
        }
        statusText.setText(statusMessage);
        tipText.setText(Html.fromHtml(tipMessage));
    }

    /**
     * Static join point describing onClick, built once in the static initializer and passed to the
     * single-click aspect on every click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        // AspectJ's runtime Factory builds the method-execution join point from the signature
        // strings given here.
        Factory factory = new Factory("OpenHelmetDialog.java", OpenHelmetDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "g.u.a.h.c.v1", "android.view.View", "v", "", "void"),
                202);
    }

    /**
     * Wraps each click in a join point and passes it to guardSingleClick, which applies the
     * SingleClick interval. The SingleClick annotation is looked up by reflection on the first
     * click and cached in onClickAnnotation.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = OpenHelmetDialog.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            guardSingleClick(this, v, joinPoint, aspect, pjp, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the caught Throwable unchanged as an unchecked exception, so
            // checked exceptions from reflection escape without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public static Annotation onClickAnnotation;

    /**
     * Click routing. Close dismisses and resets. The primary button in state 3 only moves to state
     * 1; otherwise it shows the progress screen and unlocks. The secondary button starts a user
     * lock check. Both buttons refetch the order instead when createOrderBean is still null.
     */
    public static final void handleClick(OpenHelmetDialog dialog, View v, JoinPoint joinPoint) {
        if (v == dialog.closeButton) {
            dialog.dismiss();
            EventBusUtils.unregister(dialog);
            dialog.openCount = 0;
        } else if (v == dialog.primaryButton) {
            if (dialog.lockState == 3) {
                dialog.lockState = 1;
                dialog.refreshLockState();
            } else {
                if (dialog.createOrderBean != null) {
                    dialog.firstLayout.setVisibility(View.GONE);
                    dialog.secondLayout.setVisibility(View.VISIBLE);
                    dialog.openCount = 0;
                    dialog.openVehicle();
                } else {
                    ToastUtils.show("获取数据失败");
                    dialog.requestOpenOrder();
                }
            }
        } else if (v == dialog.secondaryButton) {
            if (dialog.createOrderBean != null) {
                dialog.checkHelmetLock(0);
            } else {
                ToastUtils.show("获取数据失败");
                dialog.requestOpenOrder();
            }
        }
    }

    // Ignores a repeated click on the same view within the annotation's interval.
    public static final void guardSingleClick(
            OpenHelmetDialog instance,
            View v,
            JoinPoint joinPoint,
            SingleClickAspect checker,
            ProceedingJoinPoint pjp,
            SingleClick singleClickAnnotation) {

        // The last View among the join-point arguments counts as the clicked view; if no argument
        // is a View, the click is dropped.
        View clickedView = null;
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView == null) return;

        long now = Calendar.getInstance().getTimeInMillis();
        long lastTime = SingleClickAspect.getLastTime(checker);
        long interval = singleClickAnnotation.value();
        int lastId = SingleClickAspect.getLastId(checker);
        int currentId = clickedView.getId();

        // Example with an interval of 1000: clicks on the same id at 5000 and 5400 ms differ by
        // 400, so the second click is only logged. A click on another id is handled at once. The
        // stored time and id change only on accepted clicks.
        if (now - lastTime < interval && currentId == lastId) {
            Log.i("SingleClick", "发生快速点击");
        } else {
            SingleClickAspect.setLastTime(checker, now);
            SingleClickAspect.setLastId(checker, currentId);
            handleClick(instance, v, pjp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue event) {
        if (event.getIndex() == 3158064) {
            endOrder();
        }
    }

    /**
     * The unchecked cast is erased at runtime, so the original throwable is thrown as is. The
     * declared RuntimeException return type lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
