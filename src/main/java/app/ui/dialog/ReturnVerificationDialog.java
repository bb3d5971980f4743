/*
 * Builds a bottom-anchored dialog with no dim that tells a rider why returning the vehicle was
 * refused, and offers two actions. Callers chain setters in order: fee and deposit first, then
 * setStatus for zone cases or setParkingState for parking-alignment cases, then setTempCount. Each
 * of these builds its text or visibility from the fields already set. Taps are forwarded to a
 * ReturnVerificationListener. The exception is temporary power-on: it calls TemporaryPowerOnApi
 * itself, lowers the local count and then reports through onRideBack.
 */
package app.ui.dialog;

import com.blankj.utilcode.util.TimeUtils;
import com.hjq.toast.ToastUtils;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.adapter.ImageBannerAdapter;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.request.TemporaryPowerOnApi;
import com.daldebex.usergochoose.http.response.RidingDialogBean;
import com.daldebex.usergochoose.ui.activity.PhotoReturnCarActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;


import java.util.ArrayList;
import java.util.List;

/**
 * Extends the library dialog builder, so every setter returns this builder for chaining.
 * getDialog() supplies the built Dialog that is handed to each listener callback.
 */
public final class ReturnVerificationDialog
        extends BaseDialog.Builder<ReturnVerificationDialog>
{

    /**
     * Selects which case the dialog shows. setStatus or setParkingState writes it, and
     * setTempCount, updateTempCountText and onClick read it again, so they must run after it is
     * set.
     */
    public int mode = 0;
    /**
     * Amount inserted into every charge text. It is joined with Java's double formatting, so 2
     * becomes "2.0" and the highlighted "2.0元" is four characters long.
     */
    public double fee = 0.00;
    /**
     * Only passed through to onReturnCar when the left button is tapped; no text here displays it.
     */
    public double deposit = 0.00;
    /**
     * Identifies the ride for the power-on request. setParkingState takes its own ridingCode and
     * deviceNo parameters for the photo link and does not write these fields.
     */
    public String ridingCode = "";
    public String deviceNo = "";
    /**
     * When true, the right button starts the countdown instead of calling back or requesting
     * power.
     */
    public boolean canRide = false;

    public final ImageView icon;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView hintText;
    public final RelativeLayout bottomLayout;
    public final ImageView statusIcon;
    public final Button leftButton;
    public final Button rightButton;
    public final Banner banner;
    public final TextView tempPowerText;

    public ReturnVerificationListener listener;

    /**
     * Remaining temporary power-ons; setTempCount never sets it below 0. It is lowered locally
     * after each successful request, and the right button only requests power while it is above 0.
     */
    public int tempPowerCount = 0;
    /**
     * Created in the constructor and only set to 5 and started from onClick when riding is
     * allowed.
     */
    public CountdownController countdown = null;

    /**
     * Finds every view once and registers the four tappable views with the base builder, whose
     * clicks arrive in onClick. hintText is not registered, so taps on it reach only the clickable
     * spans enabled by LinkMovementMethod.
     */
    public ReturnVerificationDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_verification);
        setBackgroundDimAmount(0.0F);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        icon = findViewById(R.id.iv_status);
        titleText = findViewById(R.id.tv_dialog_verification_title);
        contentText = findViewById(R.id.tv_dialog_return_verification_content);
        hintText = findViewById(R.id.tv_dialog_return_verification_hint);
        bottomLayout = findViewById(R.id.rl_dialog_return_verification_bottom);
        statusIcon = findViewById(R.id.iv_dialog_return_verification_status);
        leftButton = findViewById(R.id.btn_dialog_return_verification_left);
        rightButton = findViewById(R.id.btn_dialog_return_verification_right);
        banner = findViewById(R.id.banner);
        tempPowerText = findViewById(R.id.tv_dialog_return_verification_temp_power);

        setOnClickListener(
                icon,
                contentText,
                leftButton,
                rightButton
        );

        countdown = new CountdownController(activity);
    }


    /**
     * Only stores the value. Call it before setStatus or setParkingState, because they build their
     * texts from fee at call time and do not rebuild them later.
     */
    public ReturnVerificationDialog setFee(double fee) {
        this.fee = fee;
        return this;
    }

    public ReturnVerificationDialog setDeposit(double deposit) {
        this.deposit = deposit;
        return this;
    }

    /**
     * The switch handles modes 1, 2, 3 and 7, and the two if blocks after it handle 21/22 and 23,
     * which the switch has no case for. Any other value only stores mode and canRide and shows
     * both buttons. Only cases 3 and 7 set banner and statusIcon visibility; other modes keep
     * whatever an earlier call left.
     */
    @SuppressLint("SetTextI18n")
    public ReturnVerificationDialog setStatus(int mode, boolean canRide) {
        this.mode = mode;
        this.canRide = canRide;

        // Both buttons are made visible first, so a left button hidden by an earlier mode 7 call
        // does not stay hidden.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        // Used only as the mode 22 left-button label.
        String depositText="预存调度费";
        switch (mode) {
            // 运营区域外
            case 1:
                icon.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                titleText.setText("您不在运营区域内");
                contentText.setText("请将车辆返回运营区域内");
                leftButton.setText("继续还车");
                rightButton.setText("我要骑回");
                statusIcon.setBackgroundResource(R.drawable.color_warn_status_bg);
                // 创建 SpannableString
                String hintText1 = "运营区域外还车将收取" + fee + "元调度费";
                // The prefix before the amount is ten characters, which is why every span starts
                // at 10. With fee 2.0 the red, bold, 1.2x range is 10 to 14, covering "2.0元".
                SpannableString spannableString1 = new SpannableString(hintText1);

                // 设置第一段文字样式
                ForegroundColorSpan whiteColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FE3A3B"));
                spannableString1.setSpan(whiteColorSpan1, 10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
                spannableString1.setSpan(boldStyleSpan1, 10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                RelativeSizeSpan largerTextSizeSpan1 = new RelativeSizeSpan(1.2f);
                spannableString1.setSpan(largerTextSizeSpan1,10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                hintText.setText(spannableString1);


                break;
            // 绿色区域外
            case 2:
                // INVISIBLE keeps the icon's space in the layout while GONE removes the bottom
                // block. contentText is not touched, so it keeps its previous text.
                icon.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.GONE);

                titleText.setText("请返回绿色区域内骑行");
                hintText.setText("运营区域外不可骑行");
                leftButton.setText("预存调度费");
                rightButton.setText("我要骑回");
                statusIcon.setBackgroundResource(R.drawable.color_tip_status_bg);
                break;
            // 停车点外
            case 3:
                icon.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);


                titleText.setText("您当前不在停车点（P点）");
                contentText.setText(Html.fromHtml(
                        "<font color='#666666'>停车点以</font><font color='#FE3A3B'>地图上P点</font><font color='#666666'>为准  </font><font color='#0B68FC'>刷新定位</font>"
                ));
                leftButton.setText("继续还车");
                rightButton.setText("前往停车点");
                statusIcon.setBackgroundResource(R.drawable.color_parking_status_bg);

                String hintText3 = "停车点外收取" + fee + "元挪车费";
                SpannableString spannableString3 = new SpannableString(hintText3);

                // Offsets come from the prefix length instead of a literal. The prefix is six
                // characters, so with fee 3.5 the styled range is 6 to 10.
                int startIndex1 = "停车点外收取".length();
                int endIndex1 = startIndex1 + (fee + "元").length();
                ForegroundColorSpan whiteColorSpan3 = new ForegroundColorSpan(Color.parseColor("#FE3A3B"));
                spannableString3.setSpan(whiteColorSpan3, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                StyleSpan boldStyleSpan3 = new StyleSpan(Typeface.BOLD);
                spannableString3.setSpan(boldStyleSpan3, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                RelativeSizeSpan largerTextSizeSpan3 = new RelativeSizeSpan(1.2f);
                spannableString3.setSpan(largerTextSizeSpan3, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                hintText.setText(spannableString3);
                break;
            // 禁停区
            case 7:
                // Only the right button remains, labelled as an acknowledgement; onClick dismisses
                // the dialog when it is tapped in this mode.
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);

                titleText.setText("禁停区内请勿还车");
                contentText.setText("请尽快返回绿色区域，禁停区内请勿还车");
                rightButton.setText("我知道了");
                statusIcon.setBackgroundResource(R.drawable.color_no_parking_status_bg);

                String hintText4 = "如若强行违规停，平台将收取" + fee + "元挪车费";
                SpannableString spannableString4 = new SpannableString(hintText4);

                // 红色部分为“fee元”
                int startIndex2 = "如若强行违规停，平台将收取".length();
                // The prefix is 13 characters, so with fee 2.0 the styled range is 13 to 17.
                int endIndex2 = startIndex2 + (fee + "元").length();
                ForegroundColorSpan redColorSpan4 = new ForegroundColorSpan(Color.parseColor("#FE3A3B"));
                spannableString4.setSpan(redColorSpan4, startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                StyleSpan boldStyleSpan4 = new StyleSpan(Typeface.BOLD);
                spannableString4.setSpan(boldStyleSpan4, startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // 设置文字大小
                RelativeSizeSpan largerTextSizeSpan4 = new RelativeSizeSpan(1.2f);
                spannableString4.setSpan(largerTextSizeSpan4, startIndex2, endIndex2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);



                hintText.setText(spannableString4);
                break;
        }
        // Modes 21 and 22 share one layout and differ only in the left label: 21 offers paying the
        // dispatch fee to return, and 22 offers pre-storing it.
        if(mode == 21 || mode == 22){
            icon.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            titleText.setText("您不在运营区域内");
            contentText.setText("请尽快返回运营区域内，否则车辆将会断电");
            leftButton.setText(mode == 21 ? "支付调度费还车" : depositText);
            rightButton.setText("临时通电");
            statusIcon.setBackgroundResource(R.drawable.color_warn_status_bg);

            // 创建 SpannableString
            String hintText1 = "运营区域外还车将收取" + fee + "元调度费";
            SpannableString spannableString1 = new SpannableString(hintText1);

            // 设置第一段文字样式
            ForegroundColorSpan whiteColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FE3A3B"));
            spannableString1.setSpan(whiteColorSpan1, 10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
            spannableString1.setSpan(boldStyleSpan1, 10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan largerTextSizeSpan1 = new RelativeSizeSpan(1.2f);
            spannableString1.setSpan(largerTextSizeSpan1,10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            hintText.setText(spannableString1);
        }
        if(mode == 23){
            icon.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            titleText.setText("您不在运营区域内");
            contentText.setText("请尽快返回运营区域内，否则车辆将会断电");
            leftButton.setText("预存调度费");
            rightButton.setText("临时通电");
            statusIcon.setBackgroundResource(R.drawable.color_warn_status_bg);

            // 创建 SpannableString
            SpannableString spannableString1 = new SpannableString("运营区域外还车将收取" + fee + "元调度费  立即还车");

            ForegroundColorSpan whiteColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FE3A3B"));
            StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
            spannableString1.setSpan(whiteColorSpan1, 10, 10+ (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(boldStyleSpan1, 10, 10 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Start of the blue 立即还车 tail: the 10-character prefix, then the amount, 元调度费 and two
            // spaces. With fee 2.0 that is 10 + 9 = 19, ending at 23.
            int startIndex1 = "运营区域外还车将收取".length() + (fee + "元调度费  ").length();
            int endIndex = startIndex1 + ("立即还车").length();
            ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(Color.parseColor("#0B68FC"));
            spannableString1.setSpan(whiteColorSpan, startIndex1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 设置textview文字变大
            RelativeSizeSpan largerTextSizeSpan1 = new RelativeSizeSpan(1.2f);  // 1.2倍大小
            spannableString1.setSpan(largerTextSizeSpan1,10, 10+ (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 将更新后的 Spannable 应用到TextView
            hintText.setText(spannableString1);
            final SpannableString finalSpannableString = spannableString1;

            // 添加可点击的ClickableSpan，去掉下划线
            finalSpannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 处理点击事件
                    // 调用外部接口
                    if (listener != null) {
                        listener.onReturnNow(getDialog(), fee);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false); // 设置无下划线
                }
            }, 13, finalSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintText.setText(finalSpannableString);
            // A fully transparent highlight keeps a pressed link from flashing a background
            // colour.
            hintText.setHighlightColor(Color.parseColor("#00000000"));
            // LinkMovementMethod routes touches on hintText to its ClickableSpan; without it,
            // onClick never runs.
            hintText.setMovementMethod(LinkMovementMethod.getInstance());
        }


        return this;
    }

    /**
     * Mode 4 shows two scan-demo images with alignment text; any other mode shows one orientation
     * image with orientation text. State 1 puts the fee in the content text and turns the hint
     * into a photo-return link; other states put the fee in the hint. The smaller 12sp text,
     * cleared content drawables and centred title are not undone by setStatus.
     */
    @SuppressLint("SetTextI18n")
    public ReturnVerificationDialog setParkingState(int mode, boolean canRide,int state,String ridingCode,String deviceNo) {

        this.mode = mode;
        this.canRide = canRide;

        icon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        contentText.setCompoundDrawables(null,null,null,null);
        contentText.setTextSize(12);
        hintText.setTextSize(12);
        titleText.setText("未按标准停放车辆");
        titleText.setGravity(Gravity.CENTER);
        banner.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);


        List<Integer> bannerList = new ArrayList<>();
        if (mode == 4){
            bannerList.add(R.drawable.pic_scan_demo1);
            bannerList.add(R.drawable.pic_scan_demo2);
            setupBanner(bannerList);
            if(state != 1){
                contentText.setText("请将踏板区域对齐地面停车标记，听到“滴滴”声后重新校验");
            }else {
                String content = "请将踏板区域对齐地面停车标记，听到“滴滴”声后重新校验，违规停放将" +
                        "取" + fee + "元挪车费";
                SpannableString spannableString = new SpannableString(content);
                // The fixed 34 is the length of the text before the amount, so with fee 2.0 the
                // red, enlarged range is 34 to 38. The wording and this number must change
                // together.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3A3B")), 34, 34 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan largerTextSizeSpan1 = new RelativeSizeSpan(1.2f);
                spannableString.setSpan(largerTextSizeSpan1,34, 34+ (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }
        }else{
            bannerList.add(R.drawable.pic_orientation_guide);
            setupBanner(bannerList);
            if(state != 1){
                contentText.setText("请将车头朝向马路或白线，车身垂直马路边缘后重新校验");
            }else {
                String content = "请将车头朝向马路或白线，车身垂直马路边缘后重新校验，" +
                        "违规停放将取" + fee + "元挪车费";
                SpannableString spannableString = new SpannableString(content);
                // Same rule as the mode 4 text: the 32 characters before the amount give a range
                // of 32 to 36 for fee 2.0.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3A3B")), 32, 32 + (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan largerTextSizeSpan1 = new RelativeSizeSpan(1.2f);
                spannableString.setSpan(largerTextSizeSpan1,32, 32+ (fee + "元").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }
        }


        // These labels apply to every parking case. For mode 4, a right tap reaches onClick's last
        // branch, which calls onRideBack or starts the countdown depending on canRide.
        leftButton.setText("支付挪车费还车");
        rightButton.setText("重新校验");

        // 拍照修正
        if (state == 1){
            // The question mark ends at index 11, so the range 12 to 19 is exactly 点击这里... through
            // the end, and only that part can be tapped.
            SpannableString spannableString = new SpannableString("我确认已经标准停放车辆？点击这里...");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Uses the ridingCode and deviceNo captured from this call's parameters, not
                    // the fields. It passes type "3" for mode 4 and "2" otherwise.
                    PhotoReturnCarActivity.start(getActivity(),deviceNo,ridingCode,mode == 4 ? "3" : "2");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                    // 设置颜色为蓝色
                    ds.setColor(getResources().getColor(R.color._0B68FC));
                }
            };

            // 设置 ClickableSpan 应用于指定的范围
            spannableString.setSpan(clickableSpan, 12, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintText.setText(spannableString);
            hintText.setHighlightColor(Color.parseColor("#00000000"));
            hintText.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            // The six-character prefix puts the amount at 6, so fee 2.0 styles 6 to 10.
            String hintText3 = "违规停放将取" + fee + "元挪车费";
            SpannableString spannableString3 = new SpannableString(hintText3);

            int startIndex1 = "违规停放将取".length();
            int endIndex1 = startIndex1 + (fee + "元").length();
            ForegroundColorSpan whiteColorSpan3 = new ForegroundColorSpan(Color.parseColor("#FE3A3B"));
            spannableString3.setSpan(whiteColorSpan3, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            StyleSpan boldStyleSpan3 = new StyleSpan(Typeface.BOLD);
            spannableString3.setSpan(boldStyleSpan3, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan largerTextSizeSpan3 = new RelativeSizeSpan(1.2f);
            spannableString3.setSpan(largerTextSizeSpan3, startIndex1, endIndex1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            hintText.setText(spannableString3);
        }




        return this;
    }

    /**
     * The listener is read at tap time, so this may be called before or after the status setters.
     */
    public ReturnVerificationDialog setListener(ReturnVerificationListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Must be set before a right-button power-on, because requestPowerOn reads ridingCode and
     * deviceNo when it sends the request.
     */
    public ReturnVerificationDialog setRidingCode2(String code) {
        this.ridingCode = code;
        return this;
    }

    public ReturnVerificationDialog setDeviceNo2(String code) {
        this.deviceNo = code;
        return this;
    }

    /**
     * Clamps the remainder: total 3 and used 1 give 2, while used 5 and total 3 give 0 instead of
     * -2. It reads mode, so call it after setStatus. Outside modes 2, 21, 22 and 23 the counter
     * view is hidden and the button style is left as it is.
     */
    public ReturnVerificationDialog setTempCount(int usedCount, int totalCount) {
        tempPowerCount = Math.max(totalCount - usedCount, 0);
        if (mode == 2 || mode == 21 || mode == 22 || mode == 23) {
            tempPowerText.setVisibility(View.VISIBLE);
            updateTempCountText();
        } else {
            tempPowerText.setVisibility(View.GONE);
        }
        return this;
    }

    @SuppressLint("SetTextI18n")
    public final void updateTempCountText() {
        tempPowerText.setText("临时通电次数：" + tempPowerCount);
        if (mode == 2 || mode == 21 || mode == 22 || mode == 23) {
            if (tempPowerCount > 0) {
                rightButton.setBackgroundResource(R.drawable.color_positive_selector);
                rightButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                rightButton.setBackgroundResource(R.drawable.color_icon_normal);
                rightButton.setTextColor(getResources().getColor(R.color._181818));
            }
        } else {
            rightButton.setBackgroundResource(R.drawable.color_positive_selector);
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public final void requestPowerOn(Dialog dialog) {
        // Sends a GET through EasyHttp with the ride and device identifiers read at this moment.
        EasyHttp.get(this)
                .api(new TemporaryPowerOnApi()
                        .setRidingCode(ridingCode)
                        .setDeviceNo(deviceNo))
                .request(new OnHttpListener<RidingDialogBean>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSucceed(RidingDialogBean result) {
                        // Code "-1" closes the passed dialog; code "0" uses up one power-on; any
                        // other code changes nothing.
                        if (result.getCode().equals("-1")) {
                            dialog.dismiss();
                        } else if (result.getCode().equals("0")) {
                            // The count is lowered locally instead of being re-read from the
                            // server. The button style is then refreshed, so reaching 0 shows the
                            // inactive look.
                            tempPowerCount--;
                            updateTempCountText();
                            long time = result.getTime();
                            // Span between the returned end time and the response time, in units
                            // of 1000 ms (seconds). This is the duration onRideBack receives here;
                            // the other onRideBack calls in onClick pass 0.
                            long longdate = TimeUtils.getTimeSpan(result.getData().getEndTime(), time, 1000);
                            // 调用外部接口
                            if (listener != null) {
                                listener.onRideBack(ReturnVerificationDialog.this.getDialog(), mode, longdate);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures only show the exception message; the count and the dialog stay
                        // unchanged.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Handles the four registered views: the close icon dismisses, the content text and left
     * button go to the listener, and the right button's action depends on mode and canRide. Every
     * listener call is skipped when no listener is set.
     */
    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == icon) {
            dismiss();
        } else if (v == contentText) {
            if (listener != null) {
                listener.onContentClick(getDialog());
            }
        } else if (v == leftButton) {
            if (listener != null) {
                listener.onReturnCar(getDialog(), mode, deposit, fee);
            }
        } else if (v == rightButton) {
            // In the power modes with canRide false, a tap with no remaining power-ons does
            // nothing. With canRide true it sets the countdown to 5 and starts it.
            if (mode == 2 || mode == 21 || mode == 22 || mode == 23) {
                if (!canRide) {
                    if (tempPowerCount > 0) {
                        requestPowerOn(getDialog());
                    }
                } else {
                    countdown.setCountdown(5);
                    countdown.start();
                }
            } else if (mode == 3) {
                if (listener == null) {
                    return;
                }
                listener.onRideBack(getDialog(), mode, 0L);
            } else if (mode == 7) {
                dismiss();
            } else {
                // Modes such as 1 and the setParkingState cases follow the power-mode rule without
                // the count: call onRideBack when riding is not allowed, otherwise start the
                // countdown.
                if (!canRide) {
                    if (listener == null) {
                        return;
                    }
                    listener.onRideBack(getDialog(), mode, 0L);
                } else {
                    countdown.setCountdown(5);
                    countdown.start();
                }
            }
        }
    }

    /**
     * Sets a new adapter with the given drawable ids on every call and rotates pages every 4000
     * ms.
     */
    public final void setupBanner(List<Integer> bannerList) {
        banner.setAdapter(new ImageBannerAdapter(bannerList, getContext()), true);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setLoopTime(4000);
        banner.setBannerGalleryEffect(10,10);
    }

}
