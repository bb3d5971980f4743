/*
 * Shows a scale-animated, non-cancelable dialog for helmet lock states and polls the server until
 * the helmet is locked back. showStatus(int) picks the text, image and buttons for states 1 to 6,
 * and onClick acts on the stored status. requestLockStatus sends one status query and passes the
 * reply to handleLockStatus. When the back wheel lock reads 1 on a button-driven query,
 * handleLockStatus loads a retry count and interval from the reply, shows a CountdownDialog and
 * starts checkRunnable. checkRunnable repeats the query until the count runs out, then shows
 * status 4. Any other lock value posts an event and dismisses this dialog, and dismissal stops
 * polling.
 */
package app.ui.dialog;

import com.hjq.toast.ToastUtils;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.HelmetLockStatusApi;
import com.daldebex.usergochoose.http.response.HelmetLockStatusBean;
import com.daldebex.usergochoose.ui.activity.HelmetReturnActivity;
import com.daldebex.usergochoose.ui.activity.TripDetailsActivity;

import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.glide.GlideApp;
import app.share.LogUtils2;
import app.share.PhoneUtils;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import okhttp3.Call;

public final class HelmetLockDialog extends BaseDialog.Builder<HelmetLockDialog> implements BaseDialog.OnDismissListener {

    public Activity activity;
    /**
     * Countdown shown during polling; created once in the constructor and closed through
     * dismissWaitDialog.
     */
    public CountdownDialog waitDialog = null;

    public HelmetLockListener listener;

    public TextView titleText;
    public TextView contentText;
    public TextView feeText;
    public TextView serviceText;
    public ImageView icon;
    public Button okButton;
    public ImageView image;
    public LinearLayout buttonLayout;
    public Button submitButton;
    public Button retryButton;

    /**
     * True until a status reply sets it. In status 4 and on the retry button it chooses between
     * rechecking the lock and opening the photo return screen.
     */
    public boolean takePhoto = true;

    public String fee;
    public String tripOrderId;
    /**
     * Overwritten by every status reply, highlighted in status 4, and dialed when the service text
     * is tapped.
     */
    public String phoneNumber = "166666666";

    // 电车编号
    public String electrombileNumber;

    // 订单编号
    public String orderNumber;

    // 状态
    public int status;

    /**
     * Polls left before failure. It is loaded from the reply on button-driven queries, decremented
     * by each checkRunnable run, and set to -1 once the lock reads anything but 1.
     */
    public int requestCount = 0;
    /**
     * Milliseconds between polls, from the reply's seconds times 1000; for example 5 becomes 5000.
     */
    public int requestTime = 0;

    public String lockImageUrl;
    public String failImageUrl;
    // 头盔锁已开（未上锁）
    public String openImageUrl;

    /**
     * Back and outside touch stay disabled until showStatus(1) enables them; one click listener
     * serves all five interactive views.
     */
    public HelmetLockDialog(Activity activity) {
        super(activity);

        setContentView(R.layout.dialog_helmet_lock);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.activity = activity;
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.contentText = (TextView) findViewById(R.id.tv_content);
        this.feeText = (TextView) findViewById(R.id.tv_fee);

        this.serviceText = (TextView) findViewById(R.id.tv_service);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        this.okButton = (Button) findViewById(R.id.btn_yes);
        this.submitButton = (Button) findViewById(R.id.btn_submit);
        this.retryButton = (Button) findViewById(R.id.btn_retry);
        this.image = (ImageView) findViewById(R.id.iv_image);
        this.buttonLayout = (LinearLayout) findViewById(R.id.ll_btns);


        setOnClickListener(okButton, icon, submitButton, retryButton, serviceText);
        addOnDismissListener(this);

        // The wait dialog is also non-cancelable, so it stays up until polling ends or this dialog
        // is dismissed.
        if (waitDialog == null) {
            waitDialog = new CountdownDialog(getActivity());
            waitDialog.setCancelable(false);
        }
    }

    public HelmetLockDialog setListener(HelmetLockListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the fee in red between gray text. showStatus cases 1, 5 and 6 also embed fee, so
     * whatever value is set here before showStatus is what they display.
     */
    @SuppressLint("SetTextI18n")
    public HelmetLockDialog setFee(String fee) {
        this.fee = fee;

        String contentStr = "<font color='#333333'>继续还车将收取</font><font color='#FE3A3B'>"
                + fee + "元</font><font color='#666666'>头盔未还费用</font>";
        feeText.setText(Html.fromHtml(contentStr));
        return this;
    }

    /**
     * Case 1 uses the open URL, cases 3 and 6 the lock URL, and case 4 the fail URL; each falls
     * back to a bundled mipmap when its URL is null or empty.
     */
    public HelmetLockDialog setImageUrls(String openImageUrl, String lockImageUrl, String failImageUrl) {
        this.openImageUrl = openImageUrl;
        this.lockImageUrl = lockImageUrl;
        this.failImageUrl = failImageUrl;
        return this;
    }

    /**
     * With requestCount 3, three runs poll (3, 2, 1) and leave the count at 0. The fourth run
     * shows the failure toast and status 4 and does not re-post. A run at -1 only closes the wait
     * dialog.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils2.info("uuuuuuuuuuuuuuuu 校验车辆头盔锁次数：" + requestCount);
            if (requestCount > 0) {
                // 重新查询头盔锁状态
                requestLockStatus(1);

                // Passing this re-schedules the same runnable, so it can be removed again by
                // reference in handleLockStatus and in onDismiss(BaseDialog).
                postDelayed(this, requestTime);
            } else if (requestCount == 0) {
                ToastUtils.show("头盔归还失败!");
                showStatus(4);
                dismissWaitDialog();
            } else {
                dismissWaitDialog();
                LogUtils2.info("uuuuuuuuuuuuuuuu 校验车辆头盔锁类型： 失败");
            }


            requestCount--;
        }
    };


    /**
     * Null data leaves polling untouched. For type 1 (background polls) with backWheelLock 1, only
     * takePhoto and phoneNumber are refreshed, and checkRunnable's own schedule carries on.
     */
    public final void handleLockStatus(HttpData<HelmetLockStatusBean> data, int type) {
        HelmetLockStatusBean mlock = data.getData();
        if (mlock == null) return;

        takePhoto = mlock.isTakePhotoReturnHelmet();

        phoneNumber = mlock.getPhoneNumber();

        if (mlock.getBackWheelLock() == 1) {
            if (type != 1) {

                // Button-driven queries restart the round: the count and interval come from the
                // reply, and any pending checkRunnable is removed before re-posting so only one
                // copy stays queued.
                requestCount = mlock.getRequestCount();
                requestTime = mlock.getRequestTime() * 1000;

                // 定时重新查询头盔锁状态
                getDialog().removeCallbacks(checkRunnable);
                postDelayed(checkRunnable, requestTime);


                // Each new round restarts the wait countdown at 0.
                waitDialog.setElapsed(0);
                waitDialog.show();
            }

        } else {
            // Setting -1 makes any checkRunnable run that still fires only close the wait dialog.
            // dismiss() then triggers onDismiss, which also removes checkRunnable.
            requestCount = -1;
            dismissWaitDialog();
            EventBusUtils.post(new IndexedValue(3158064, ""));
            dismiss();
        }


    }

    /**
     * Called with this dialog as the BaseDialog argument. It stops polling and closes the wait dialog so
     * neither outlives this dialog.
     */
    @Override
    public void onDismiss(BaseDialog dialog) {
        LogUtils2.info("aaaaaaaaaaaaaaaaaa   Dialog 销毁了");
        if (getDialog() != null) {
            getDialog().removeCallbacks(checkRunnable);
        }
        dismissWaitDialog();
    }


    public HelmetLockDialog setTripOrderId(String orderId) {
        this.tripOrderId = orderId;
        return this;
    }

    public HelmetLockDialog setOrderNumber2(String number) {
        this.orderNumber = number;
        return this;
    }

    public HelmetLockDialog setElectrombileNumber2(String number) {
        this.electrombileNumber = number;
        return this;
    }

    /**
     * Dismisses only when isShowing() is true on the wait dialog, so calling this repeatedly is harmless.
     */
    public void dismissWaitDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    /**
     * Both branches send the same HelmetLockStatusApi request. Type 1 comes from checkRunnable and
     * uses a plain OnHttpListener, while other types come from buttons and go through HttpCallback
     * bound to activity, whose onSucceed runs before handleLockStatus.
     */
    public final void requestLockStatus(int type) {
        if (type == 1) {
            BaseRequest request = EasyHttp.post(this);
            request.api(new HelmetLockStatusApi()
                    .setOrderNumber(orderNumber)
                    .setElectrombileNumber(electrombileNumber));
            ((PostRequest) request).request(
                    new OnHttpListener<HttpData<HelmetLockStatusBean>>() {
                        @Override
                        public void onEnd(Call call) {
                        }

                        @Override
                        public void onStart(Call call) {
                            // Only the start hook keeps the interface default. The end and
                            // error hooks do nothing.
                            OnHttpListener.super.onStart(call);
                        }

                        @Override
                        public void onFail(Exception e) {

                        }

                        @Override
                        public void onSucceed(HttpData<HelmetLockStatusBean> data) {
                            handleLockStatus(data, type);
                        }
                    });
        } else {

            BaseRequest request = EasyHttp.post(this);
            request.api(new HelmetLockStatusApi()
                    .setOrderNumber(orderNumber)
                    .setElectrombileNumber(electrombileNumber));
            ((PostRequest) request).request(new HttpCallback<HttpData<HelmetLockStatusBean>>(activity) {
                @Override
                public void onSucceed(HttpData<HelmetLockStatusBean> data) {
                    super.onSucceed(data);

                    handleLockStatus(data, type);
                }
            });

        }
    }


    /**
     * Stores status for onClick, then fills the views for the given state. Every case except 4 and
     * unknown values falls through to the shared okButton.setText at the end.
     */
    @SuppressLint("SetTextI18n")
    public HelmetLockDialog showStatus(int status) {

        this.status = status;
        String buttonText = "我知道了";
        switch (status) {
            // Only this state lets the user close the dialog by back press or outside touch.
            case 1:
                setCanceledOnTouchOutside(true);
                setCancelable(true);

                titleText.setText("头盔锁已开，请尽快取走");
                String str = "<font color='#333333'>还车时头盔锁未上锁将收取</font><font color='#FE3A3B'>"
                        + fee + "元</font><font color='#666666'>头盔未还费用</font>";
                contentText.setText(Html.fromHtml(str));

                (TextUtils.isEmpty(openImageUrl)
                        ? GlideApp.with(getActivity()).load(Integer.valueOf(R.mipmap.helmet_lock_open))
                        : GlideApp.with(getActivity()).load(openImageUrl))
                        .into(image);
                okButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                buttonText = "我知道了";
                break;
            case 2:
                titleText.setText("温馨提示");
                contentText.setText("该车辆头盔锁打开失败，请再试一次或 者联系客服处理");
                // Uses a fixed drawable background rather than a Glide load; case 5 does the same.
                image.setBackgroundResource(R.drawable.open_helmet_error);
                okButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                buttonText = "我知道了";

                break;
            case 3:
                titleText.setText("请先将头盔放回车框");
                contentText.setText("请检查头盔插销是否对准插入车框锁孔");

                (TextUtils.isEmpty(lockImageUrl)
                        ? GlideApp.with(getActivity()).load(Integer.valueOf(R.mipmap.helmet_lock_back))
                        : GlideApp.with(getActivity()).load(lockImageUrl))
                        .into(image);
                okButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                buttonText = "已插好，重新还车";
                break;
            // Hides the single okButton and shows the submit/retry pair, so this case returns
            // early without setting okButton's text.
            case 4:
                titleText.setText("头盔归还失败");
                if (takePhoto) {
                    contentText.setText("系统检测头盔插销未插入车筐锁孔， 请重新插入插销，在听到成功语音后重新检测");

                    serviceText.setVisibility(View.VISIBLE);
                    retryButton.setText("重新检测");


                    // The prefix before the number is 7 characters, so the blue span covers
                    // exactly the number; a 9-digit number spans indices 7 to 16.
                    SpannableString p = new SpannableString("如有疑问，联系" + phoneNumber + "协助处理");

                    final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#1081FF"));
                    p.setSpan(highlightSpan, 7, 7 + phoneNumber.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    serviceText.setText(p);

                } else {
                    contentText.setText("系统检测头盔插销未插入车框锁孔");

                    serviceText.setVisibility(View.GONE);
                    retryButton.setText("拍照还头盔");
                }

                (TextUtils.isEmpty(failImageUrl)
                        ? GlideApp.with(getActivity()).load(Integer.valueOf(R.mipmap.helmet_lock_back))
                        : GlideApp.with(getActivity()).load(failImageUrl))
                        .into(image);
                okButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);

                // feeText is made visible only in this state.
                feeText.setVisibility(View.VISIBLE);
                return this;

            case 5:
                titleText.setText("归还头盔");

                String str2 = "<font color='#333333'>系统监测到您骑行头盔尚未归还，请尽快 归还；60s内未归还，需支付</font><font color='#FE3A3B'>"
                        + fee + "元</font><font color='#666666'>头盔未还费用 如有疑问请联系客服！</font>";
                contentText.setText(Html.fromHtml(str2));
                image.setBackgroundResource(R.drawable.helmet_lock_status);
                okButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                buttonText = "好的";

                break;

            case 6:
                titleText.setText("归还头盔");

                String str3 = "<font color='#333333'>系统监测到您骑行头盔尚未归还，请尽快 归还；60s内未归还，需支付</font><font color='#FE3A3B'>"
                        + fee + "元</font><font color='#666666'>头盔未还费用 如有疑问请联系客服！</font>";
                contentText.setText(Html.fromHtml(str3));

                (TextUtils.isEmpty(lockImageUrl)
                        ? GlideApp.with(getActivity()).load(Integer.valueOf(R.mipmap.helmet_lock_back))
                        : GlideApp.with(getActivity()).load(lockImageUrl))
                        .into(image);
                okButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                buttonText = "好的";

                break;

            // Unknown values still update status, but change no views.
            default:
                return this;
        }
        okButton.setText(buttonText);
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // dismiss() runs before the listener, so onSubmit receives getDialog() after that call.
        if (view == submitButton) {
            dismiss();
            if (listener != null) {
                listener.onSubmit(getDialog());
            }
            return;
        }

        // With takePhoto true, a button-driven query starts a new polling round; otherwise this
        // dialog closes and the photo return screen opens with the fee.
        if (view == retryButton) {

            if (takePhoto) {
                requestLockStatus(0);
            } else {
                dismiss();
                HelmetReturnActivity.start(activity, electrombileNumber, orderNumber, fee);
            }

            return;
        }


        if (view == icon) {
            dismiss();
            return;
        }

        // Status 3 rechecks the lock and keeps the dialog open. Status 5 opens trip details for
        // tripOrderId before closing, and every other status just closes.
        if (view == okButton) {
            if (status == 3) {
                requestLockStatus(0);
            } else {

                if (status == 5) {
                    // 头盔未归还去订单
                    TripDetailsActivity.start(getActivity(), tripOrderId, "1");
                }

                dismiss();
            }

            return;
        }

        // Dials the number from the latest status reply.
        if (view == serviceText) {
            PhoneUtils.callPhone(getActivity(), phoneNumber);
            return;
        }



    }
}
