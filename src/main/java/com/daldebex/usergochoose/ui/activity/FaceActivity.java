/*
 * Runs a face liveness check and then sends its result to a server for identity verification.
 * initData turns the channel string into a list of action codes, configures the shared FaceSdk and
 * builds one step dot per action, then initLiveness initialises the SDK and posts its preToken
 * through fetchPreToken. On the first pass that leads to startLivenessCheck. The SDK's progress
 * callbacks drive handleSdkStatus, which updates the prompt text, animation, step dots and voice
 * prompt, while timeouts and face-position problems go to showErrorDialog. A finished detection is
 * posted by submitFaceAuth to one of two endpoints chosen by faceType, and each rejected attempt
 * increments failCount and opens a retry dialog through startDetection, which re-enters
 * initLiveness with step 2.
 */
package com.daldebex.usergochoose.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.Permissions;
import com.daldebex.usergochoose.cllc.frameLayout.CameraOverlapFragment;
import com.daldebex.usergochoose.cllc.view.LFGifView;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.FaceAuthenticationApi;
import com.daldebex.usergochoose.http.request.FaceAuthenticationResultApi;
import com.daldebex.usergochoose.http.request.FaceTokenApi;
import com.daldebex.usergochoose.http.request.UpdateFaceProtocolApi;
import com.daldebex.usergochoose.http.response.FaceAuthenticationBean;
import com.daldebex.usergochoose.http.response.FaceAuthenticationResultBean;

import app.dialog.HintDialog;
import app.listener.ClickListener;
import com.blankj.utilcode.util.SizeUtils;
import app.prefs.MediaPlayerHelper;
import app.prefs.PackageHelper;
import app.share.AppConfigUtils;
import app.share.LogUtils2;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.ui.dialog.DialogCallback;
import app.ui.dialog.DialogItemListener;
import app.ui.dialog.IconMessageDialog;
import app.ui.dialog.IdVerifyDialog;
import app.ui.dialog.RealNameFailureDialog;
import app.ui.dialog.StepFailDialog;
import app.ui.dialog.TextCallback;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.daldebex.usergochoose.http.model.HttpCallback;

import face.sdk.FaceSdk;
import face.sdk.callback.DetectCallback;
import face.sdk.callback.InitCallback;
import face.sdk.config.FaceConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceActivity extends MyActivity {
    public CameraOverlapFragment cameraFragment;
    public TextView statusText;
    public LFGifView gifView;
    public ImageView previewImage;
    public ViewGroup stepIndicatorContainer;
    public MediaPlayerHelper voicePlayer;
    /**
     * Action codes in the order they must be performed: 0 blink, 1 mouth, 2 nod, 3 yaw, as
     * assigned in initData. It stays null until initData runs, and later methods index it without
     * a null check, so they rely on initData having run first.
     */
    public int[] stepTypes;
    /**
     * Token returned by the server in fetchPreToken. It is stored here and then handed to
     * FaceSdk.startDetect and to the verification request.
     */
    public String preToken;
    /**
     * Counts server rejections during this activity's life. StepFailDialog receives it when
     * faceType is "2", and onDestroy sets it back to 0.
     */
    public int failCount;
    public boolean soundEnabled;
    /**
     * Hint dialog for detection errors. While it is showing, later errors only replace its message
     * through updateDialogMessage instead of opening a second dialog.
     */
    public HintDialog dialog;
    public Context activityContext;
    public String idNumber;//身份证号
    public String userName;//姓名
    /**
     * Value of the "type" extra. "1" selects the real-name endpoint with location and
     * RealNameFailureDialog, "2" makes the retry dialog receive failCount, and "3" adds the
     * protocol update after a successful result.
     */
    public String faceType;

    /**
     * Sound prompts are on by default, and the player is created here so every later call on
     * voicePlayer has an instance.
     */
    public FaceActivity() {
        this.stepTypes = null;
        this.failCount = 0;
        this.soundEnabled = true;
        this.voicePlayer = new MediaPlayerHelper();
    }

    @DebugLog
    @Permissions({"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    public static void start(Context context, boolean soundNotice, String name, String cardNo, String cardNo6, String type) {
        // cardNo6 is written into the intent, but initData reads it and discards the value.
        final Intent intent = new Intent(context, FaceActivity.class);
        intent.putExtra("soundNotice", soundNotice);
        intent.putExtra("name", name);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("type", type);
        intent.putExtra("cardNo6", cardNo6);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle bundle) {
        // Kept so anonymous callbacks can pass the activity as a Context and cast it back to
        // Activity for the isFinishing checks.
        this.activityContext = this;
        this.gifView = this.findViewById(R.id.gif_view);
        this.statusText = this.findViewById(R.id.tv_status);
        this.previewImage = this.findViewById(R.id.iv_preview);
        // The camera preview is a fragment declared in the layout and found by its id.
        // setCameraRunning tolerates it being null, which it is after onDestroy.
        this.cameraFragment = (CameraOverlapFragment) this.getSupportFragmentManager().findFragmentById(R.id.preview_frag);
        this.stepIndicatorContainer = this.findViewById(R.id.ll_steps);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_liveness;
    }

    @Override
    public void initData() {
        this.idNumber = this.getString("cardNo");
        this.userName = this.getString("name");
        this.faceType = this.getString("type");
        this.getString("cardNo6");
        // Action names are separated by whitespace, so a channel of "BLINK MOUTH" gives stepTypes
        // {0, 1}. An unrecognised word leaves its slot at the int default 0, which is the same
        // code as BLINK.
        String[] split = AppConfigUtils.getChannel(this).split("\\s+");
        split = AppConfigUtils.getChannel(this).split("\\s+");
        this.stepTypes = new int[split.length];
        for (int i = 0; i < split.length; ++i) {
            final String s = split[i];
            if (s.equalsIgnoreCase("BLINK")) {
                this.stepTypes[i] = 0;
            }
            else if (s.equalsIgnoreCase("NOD")) {
                this.stepTypes[i] = 2;
            }
            else if (s.equalsIgnoreCase("MOUTH")) {
                this.stepTypes[i] = 1;
            }
            else if (s.equalsIgnoreCase("YAW")) {
                this.stepTypes[i] = 3;
            }
        }
        // Order matters here: stepTypes must be filled before setupStepIndicators hands it to
        // FaceConfig, and initLiveness(1) then starts the first detection pass.
        this.soundEnabled = this.getBoolean("soundNotice");
        this.setupStepIndicators();
        this.initLiveness(1);
    }


    /**
     * The ViewGroup argument is not used; the method only releases the voice player and hides the
     * prompt views.
     */
    public final void onCancelClick(final ViewGroup viewGroup) {
        this.voicePlayer.release();
        this.hideViews();
    }

    /**
     * Codes 0 to 3 are action prompts, and state is the zero-based index of the current action.
     * state + 1 becomes the one-based step for updateStep, so state 1 gives step 2, which disables
     * dot 0 and plays the sound for stepTypes[1]. The prompt text comes from stepType, not from
     * stepTypes.
     */
    public final void handleSdkStatus(int stepType, int state) {
        switch (stepType) {
            case 0: {
                updateStep(R.string.blink_head, R.drawable.blink_head, state + 1);
                break;
            }
            case 1: {
                updateStep(R.string.open_mouth, R.drawable.open_mouth, state + 1);
                break;
            }
            case 2: {
                updateStep(R.string.turn_lift, R.drawable.turn_lift, state + 1);
                break;
            }
            case 3: {
                updateStep(R.string.turn_right, R.drawable.turn_right, state + 1);
                break;
            }
            // Code 5 opens the error dialog, 4 hides the prompts, 8 shows the first action's
            // prompt again, and 7 or any unlisted code does nothing.
            case 5: {
                showErrorDialog("追踪目标丢失");
                break;
            }
            case 4: {
                onCancelClick(this.stepIndicatorContainer);
                break;
            }
            case 8: {
                showStepTip();
                break;
            }
            // SDK error: state carries the error code
            case -1000: {
                // Each known SDK error code maps to its own toast, and any other code falls back
                // to the default text. After the toast the activity always closes.
                String msg = null;
                switch (state) {
                    case 1005: {
                        msg = "sdk初始化失败,模型加载失败";
                        break;
                    }
                    case 1002: {
                        msg = "未获取到图片数据";
                        break;
                    }
                    case 1004: {
                        msg = "包名绑定错误";
                        break;
                    }
                    case 1003: {
                        msg = "内部错误";
                        break;
                    }
                    default: {
                        msg = "未知异常";
                        break;
                    }
                }
                this.toast(msg);
                this.closeActivity();
                break;
            }
            case 7: {
                break;
            }
        }
    }

    public void closeActivity() {
        this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.voicePlayer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called with null, updateDialogMessage only reports whether the hint dialog is showing.
        // In that case the voice prompt is stopped again so it does not play behind the dialog.
        if (this.updateDialogMessage(null)) {
            this.voicePlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        // FaceSdk is a shared instance, so it is released here, and a new FaceActivity has to call
        // init again through initLiveness.
        super.onDestroy();
        this.cameraFragment = null;
        if (this.voicePlayer != null) {
            this.voicePlayer.release();
        }
        this.dismissDialog();
        this.failCount = 0;
        FaceSdk.getInstance().release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns true only while the hint dialog exists and is showing. A non-null text also replaces
     * the dialog's message, while null just tests its state.
     */
    public final boolean updateDialogMessage(final String text) {
        if (this.dialog != null && this.dialog.isShowing()) {
            if (text != null) {
                this.dialog.setMessage(text);
            }
            return true;
        }
        return false;
    }

    /**
     * step 1 is the first pass, which starts detection once the token arrives, and any other value
     * (the callers pass 2) goes to restartDetection instead. The loading dialog shown here is
     * hidden either by fetchPreToken's onEnd or by the failure branches below.
     */
    public final void initLiveness(final int step) {
        this.showDialog();
        FaceSdk.getInstance().init(this.getApplicationContext(), "YOUR_FACE_SDK_KEY", new InitCallback() {
            @Override
            public void onResult(final int n, final String s) {
                // 1000 is the SDK's success code, and the message is only added to the log for
                // other codes.
                LogUtils2.error("fff", "code=" + n + (n == 1000 ? "" : "msg=" + s));
                if (n == 1000) {
                    try {
                        // On success the result string is JSON carrying the preToken. optString
                        // yields an empty string when the key is missing.
                        FaceActivity.this.fetchPreToken(new JSONObject(s).optString("preToken"), step);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                        FaceActivity.this.hideDialog();
                        FaceActivity.this.finish();
                        FaceActivity.this.toast("初始化解析异常");
                    }
                }
                else {
                    FaceActivity.this.hideDialog();
                    FaceActivity.this.finish();
                    FaceActivity.this.toast("SDK初始化失败");
                }
            }
        });
    }





    /**
     * n is the one-based step, so it reads stepTypes[n - 1], and n must not exceed
     * stepTypes.length. Nothing plays when n is 0 or less, when sound is disabled, or when the
     * code is outside 0 to 3.
     */
    public final void playStepSound(final int n) {
        if (n > 0) {
            if (this.stepTypes[n - 1] == 0) {
                if (!this.soundEnabled) {
                    return;
                }
                this.voicePlayer.play(this.activityContext, "notice_blink.mp3", true);
            }
            else if (this.stepTypes[n - 1] == 1) {
                if (!this.soundEnabled) {
                    return;
                }
                this.voicePlayer.play(this.activityContext, "notice_mouth.mp3", true);
            }
            else if (this.stepTypes[n - 1] == 2) {
                if (!this.soundEnabled) {
                    return;
                }
                this.voicePlayer.play(this.activityContext, "notice_nod.mp3", true);
            }
            else {
                if (this.stepTypes[n - 1] != 3) {
                    return;
                }
                if (!this.soundEnabled) {
                    return;
                }
                this.voicePlayer.play(this.activityContext, "notice_yaw.mp3", true);
            }
        }
    }

    /**
     * Runs after the server rejects an attempt. It stops the camera preview, re-enables every step
     * dot, hides the prompts and opens a retry dialog. For faceType "1" that is
     * RealNameFailureDialog; otherwise it is StepFailDialog with failCount for type "2", or 1 for
     * any other type.
     */
    public final void startDetection() {
        this.setCameraRunning(true);
        if (this.stepTypes.length >= 1) {
            for (int i = 0; i < this.stepTypes.length; ++i) {
                final View child = this.stepIndicatorContainer.getChildAt(i);
                if (child != null) {
                    child.setEnabled(true);
                }
            }
        }
        this.hideViews();
        BaseDialog.Builder<?> builder;
        if (faceType.equals("1")) {
            RealNameFailureDialog realNameDialog = new RealNameFailureDialog(FaceActivity.this, 1);
            builder = realNameDialog;
            realNameDialog.setCallback(new DialogItemListener() {
                @Override
                public void onItemSelected(BaseDialog dialog, int position) {
                    FaceActivity.this.initLiveness(2);
                }

                @Override
                public void onItemDismissed(BaseDialog dialog, int position) {
                    FaceActivity.this.finish();
                }
            });
        } else {
            int count;
            if (faceType.equals("2")) {
                count = failCount;
            } else {
                count = 1;
            }
            StepFailDialog stepFailDialog = new StepFailDialog(FaceActivity.this, count);
            builder = stepFailDialog;
            stepFailDialog.setCallback(new DialogCallback() {

                @Override
                public void onCancel(BaseDialog dialog) {
                    FaceActivity.this.finish();
                }

                @Override
                public void onSelect(BaseDialog dialog, int count) {
                    // When the dialog reports a count of 2 or more, retrying also requires the
                    // last six digits of the ID number through IdVerifyDialog. Below that, a new
                    // liveness pass starts directly.
                    if (count >= 2) {
                        IdVerifyDialog verifyDialog = new IdVerifyDialog(FaceActivity.this);
                        verifyDialog.setCallback(new TextCallback() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                FaceActivity.this.finish();
                            }

                            @Override
                            public void onConfirm(BaseDialog dialog, String input) {
                                try {
                                    // Compares the input with the last six characters of the
                                    // idNumber saved by a successful real-name check. A stored
                                    // value shorter than six characters makes substring throw, and
                                    // the catch then shows a toast. A match posts the same event
                                    // 2105376 that the other success paths post, then finishes.
                                    String string = "" + SharedPrefs.getPreference(FaceActivity.this.getActivity(), "idNumber", "");
                                    if (input.equals(string.substring(string.length() - 6))) {
                                        dialog.dismiss();
                                        EventBusUtils.post(new IndexedValue(2105376, ""));
                                        FaceActivity.this.finish();
                                    } else {
                                        FaceActivity.this.toast("对比失败，请重新输入");
                                    }
                                } catch (Exception e) {
                                    FaceActivity.this.toast("对比出了问题");
                                }

                            }

                            @Override
                            public void onShow(BaseDialog dialog) {
                                // Showing the ID dialog also re-initialises the SDK with step 2,
                                // so a new pass is prepared while the user types.
                                FaceActivity.this.initLiveness(2);
                            }
                        });
                        verifyDialog.show();
                    } else {
                        FaceActivity.this.initLiveness(2);
                    }
                }
            });
        }
        builder.show();
        // The voice player is released only if the activity is still alive after the dialog is
        // shown.
        if (((Activity) this.activityContext).isFinishing()) {
            return;
        }
        this.voicePlayer.release();
    }

    public final void showErrorDialog(final String charSequence) {
        // Passing true stops the camera preview. If a hint dialog is already showing, only its
        // message changes and the method returns, so repeated errors never stack dialogs.
        this.setCameraRunning(true);
        if (this.updateDialogMessage(charSequence)) {
            return;
        }
        if (this.stepTypes.length >= 1) {
            for (int i = 0; i < this.stepTypes.length; ++i) {
                final View child = this.stepIndicatorContainer.getChildAt(i);
                if (child != null) {
                    child.setEnabled(true);
                }
            }
        }
        this.hideViews();
        // Tapping the hint dialog calls restartDetection, which brings the prompts back and starts
        // the preview again.
        this.dialog = new HintDialog(this.activityContext, charSequence, new ClickListener() {
            @Override
            public void onClick(View view) {
                FaceActivity.this.restartDetection();
            }
        });
        // The dialog is built even when the activity is finishing, but it is shown only while the
        // activity is alive.
        if (((Activity) this.activityContext).isFinishing()) {
            return;
        }
        this.dialog.show();
        this.voicePlayer.release();
    }

    /**
     * Shows the prompts, resets to step 1 through stopDetection, and then restarts the camera
     * preview.
     */
    public final void restartDetection() {
        this.showViews();
        this.stopDetection();
        this.setCameraRunning(false);
    }

    /**
     * Passing false starts the preview. Only the first dot is disabled here, which assumes
     * setupStepIndicators has already added the dots. showStepTip then shows the first action's
     * prompt and sound.
     */
    public final void stopDetection() {
        this.setCameraRunning(false);
        if (this.stepTypes.length >= 1) {
            this.stepIndicatorContainer.getChildAt(0).setEnabled(false);
        }
        this.voicePlayer.release();
        this.showStepTip();
    }

    /**
     * Clears the field as well, so updateDialogMessage reports false afterwards.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    /**
     * true stops the preview and false starts it. Both do nothing once cameraFragment is null
     * after onDestroy.
     */
    public final void setCameraRunning(final boolean b) {
        if (b) {
            if (this.cameraFragment != null) {
                this.cameraFragment.stopPreview();
            }
        }
        else if (this.cameraFragment != null) {
            this.cameraFragment.startPreview();
        }
    }

    public final void setGifResource(final int n) {
        // -1 means there is no animation, and the current one is kept.
        if (n != -1) {
            this.gifView.setMovieResource(n);
            if (this.updateDialogMessage(null)) {
                return;
            }
        }
    }

    public final String getStringById(final int n) {
        return this.getResources().getString(n);
    }

    /**
     * n is the string resource, n2 the animation (0 keeps the current one) and n3 the one-based
     * step. Dot n3 - 2, the previous step, is disabled, so n3 = 3 disables dot 1 and n3 = 1
     * disables none. The sound for step n3 plays last.
     */
    public final void updateStep(final int n, final int n2, final int n3) {
        this.statusText.setText((CharSequence)this.getStringById(n));
        if (n2 != 0) {
            this.setGifResource(n2);
        }
        if (n3 - 2 >= 0) {
            this.stepIndicatorContainer.getChildAt(n3 - 2).setEnabled(false);
        }
        this.playStepSound(n3);
    }

    public final void setupStepIndicators() {
        // The config must reach the FaceSdk singleton before init, which is why initData calls
        // this before initLiveness. The timeout passed is 10, and the multi-image and easy values
        // come from AppConfigUtils.
        final FaceConfig config = new FaceConfig();
        config.setActions(this.stepTypes);
        config.setMultiImg(AppConfigUtils.getMultiImgValue(this));
        config.setEasyValue(AppConfigUtils.getEasyValue(this));
        config.setTimeout(10);
        FaceSdk.getInstance().setConfig(config);
        if (this.stepTypes.length < 1) {
            return;
        }
        // One 6dp dot with a 6dp left margin is added per action, each starting enabled. An empty
        // stepTypes adds no dots.
        for (int i = 0; i < this.stepTypes.length; ++i) {
            final View view = new TextView((Context)this);
            view.setBackgroundResource(R.drawable.step_bg);
            view.setEnabled(true);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(6.0f), SizeUtils.dp2px(6.0f));
            layoutParams.leftMargin = SizeUtils.dp2px(6.0f);
            this.stepIndicatorContainer.addView(view, (ViewGroup.LayoutParams)layoutParams);
        }
    }


    public final void showViews() {
        if (this.gifView != null) {
            this.gifView.setVisibility(View.VISIBLE);
        }
        if (this.stepIndicatorContainer != null) {
            this.stepIndicatorContainer.setVisibility(View.VISIBLE);
        }
        if (this.statusText != null) {
            this.statusText.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Picks the prompt for the first action only. An empty stepTypes throws here, and a code
     * outside 0 to 3 returns without any change. Step 1 disables no dot and plays the first
     * action's sound.
     */
    public final void showStepTip() {
        int n;
        int n2;
        if (this.stepTypes[0] == 0) {
            n = R.string.blink_head;
            n2 = R.drawable.blink_head;
        } else if (this.stepTypes[0] == 1) {
            n = R.string.open_mouth;
            n2 = R.drawable.open_mouth;
        } else if (this.stepTypes[0] == 2) {
            n = R.string.turn_lift;
            n2 = R.drawable.turn_lift;
        } else {
            if (this.stepTypes[0] != 3) {
                return;
            }
            n = R.string.turn_right;
            n2 = R.drawable.turn_right;
        }
        this.updateStep(n, n2, 1);
    }

    /**
     * GONE removes the views from layout, so the camera preview takes their space while a dialog
     * is up.
     */
    public final void hideViews() {
        if (this.gifView != null) {
            this.gifView.setVisibility(View.GONE);
        }
        if (this.stepIndicatorContainer != null) {
            this.stepIndicatorContainer.setVisibility(View.GONE);
        }
        if (this.statusText != null) {
            this.statusText.setVisibility(View.GONE);
        }
    }

    public final void fetchPreToken(String preToken, final int n) {
        LogUtils2.info("preTokenpreTokenpreToken   ");
        try {
            // The token is URL-encoded as UTF-8 before it is sent. If encoding fails, only a toast
            // is shown and no request is made.
            preToken = URLEncoder.encode(preToken, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            this.toast("识别出错，请退出页面重试");
            return;
        }
        EasyHttp.post(this).api(new FaceTokenApi().setPreToken(preToken)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                super.onSucceed(result);
                // A null data field means the server returned no token, and detection does not
                // start.
                FaceActivity.this.preToken = result.getData();
                if (FaceActivity.this.preToken == null) {
                    FaceActivity.this.toast("获取失败");
                    return;
                }
                // 1 is the initial pass, which starts SDK detection with the token. Any other step
                // only resets the prompts and the camera preview.
                if (n == 1) {
                    FaceActivity.this.startLivenessCheck(FaceActivity.this.preToken);
                } else {
                    FaceActivity.this.restartDetection();
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                FaceActivity.this.hideDialog();
            }
        });
    }

    public void startLivenessCheck(final String token) {
        // The SDK calls back here. Timeouts and face-status codes 0 and 1 become error dialogs,
        // progress goes to handleSdkStatus, and a finished detection is submitted for
        // verification.
        FaceSdk.getInstance().startDetect(token, new DetectCallback() {
            @Override
            public void onTimeout() {
                FaceActivity.this.showErrorDialog("动作超时");
            }

            @Override
            public void onFaceStatus(int n) {
                if (n == 0) {
                    FaceActivity.this.showErrorDialog("请勿移出框外，并连续完成检测动作");
                } else if (n == 1) {
                    FaceActivity.this.showErrorDialog("检测到多个人脸，请重新尝试检测");
                }
            }

            @Override
            public void onFinish(int n, String s) {
                // 1000 means the detection passed, and the JSON result supplies imageData and
                // authenticationCode for the request. A parse error or any other code shows a
                // toast and closes the activity.
                if (n == 1000) {
                    // This loading dialog is hidden by submitFaceAuth's onEnd.
                    FaceActivity.this.showDialog();
                    try {
                        final JSONObject jsonObject = new JSONObject(s);
                        FaceActivity.this.submitFaceAuth(token, jsonObject.optString("imageData"), jsonObject.optString("authenticationCode"));
                        return;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        FaceActivity.this.toast("onLivenessFinish()==" + ex.toString());
                    }
                } else {
                    FaceActivity.this.toast(s);
                }
                FaceActivity.this.closeActivity();
            }

            @Override
            public void onProgress(final int n2, final int n8) {
                // n2 is passed as the step type and n8 as the state, matching handleSdkStatus's
                // parameters.
                LogUtils2.error("fff", "           value---->" + n2 + "       status--->" + n8);
                FaceActivity.this.handleSdkStatus(n2, n8);
            }

            @Override
            public void onMessage(int n, String s) {
            }
        });
    }

    public final void submitFaceAuth(final String token, final String imageData, final String authenticationCode) {
        // The package name and signature MD5 are attached to both verification requests.
        final String packageName = PackageHelper.getPackageName(this.getApplicationContext());
        final String packageSign = PackageHelper.getSignatureMd5(this.getApplicationContext());
        // faceType "1" uses the real-name endpoint with the stored latitude and longitude and
        // faceStatus "1". Every other type uses the result endpoint without location.
        if (this.faceType.equals("1")) {
            final String latitude = "" + SharedPrefs.getPreference(this.getActivity(), "lat", "");
            final String longitude = "" + SharedPrefs.getPreference(this.getActivity(), "lng", "");
            EasyHttp.post(this).api(new FaceAuthenticationApi().setName(this.userName).setIdNumber(this.idNumber).setBundleId("").setPackageName(packageName)
                    .setPackageSign(packageSign).setClient("2").setToken(token).setAuthenticationCode(authenticationCode).setImageData(imageData)
                    .setFaceStatus("1").setLatitude(latitude).setLongitude(longitude)).request(new HttpCallback<FaceAuthenticationBean>(this) {
                @Override
                public void onSucceed(FaceAuthenticationBean bean) {
                    super.onSucceed(bean);
                    // Success requires code "0", non-null data and realNameStatus 1. The saved
                    // idNumber is what the IdVerifyDialog check later compares against.
                    if (bean.getCode().equals("0")) {
                        final FaceAuthenticationBean.DataBean data = bean.getData();
                        if (data != null) {
                            if (data.getRealNameStatus() == 1) {
                                final IconMessageDialog successDialog = new IconMessageDialog(FaceActivity.this);
                                successDialog.setIcon(R.drawable.tips_finish_ic);
                                successDialog.setMessage("认证成功");
                                successDialog.show();
                                SharedPrefs.putPreference(FaceActivity.this.getActivity(), "realNameStatus", "1");
                                SharedPrefs.putPreference(FaceActivity.this.getActivity(), "idNumber", FaceActivity.this.idNumber);
                                SharedPrefs.putPreference(FaceActivity.this.getActivity(), "userName", FaceActivity.this.userName);
                                EventBusUtils.post(new IndexedValue(1052688, ""));
                                FaceActivity.this.finish();
                                return;
                            }
                            // Data was returned but verification failed, so the retry dialog and a
                            // dialog with the server's message are both shown.
                            FaceActivity.this.failCount++;
                            FaceActivity.this.startDetection();
                            final IconMessageDialog failDialog = new IconMessageDialog(FaceActivity.this);
                            failDialog.setIcon(R.drawable.tips_finish_ic);
                            failDialog.setMessage(data.getMessage());
                            failDialog.show();
                            return;
                        }
                    }
                    // A code other than "0", or null data, counts as a failure and shows the retry
                    // dialog without a message.
                    FaceActivity.this.failCount++;
                    FaceActivity.this.startDetection();
                }

                @Override
                public void onFail(Exception e) {
                    // A network failure only reaches the base callback, so failCount is unchanged
                    // and no retry dialog opens.
                    super.onFail(e);
                }

                @Override
                public void onEnd(Call call) {
                    super.onEnd(call);
                    FaceActivity.this.hideDialog();
                }
            });
        } else {
            EasyHttp.post(this).api(new FaceAuthenticationResultApi().setName(this.userName).setIdNumber(this.idNumber).setBundleId("").setPackageName(packageName)
                    .setPackageSign(packageSign).setClient("2").setToken(token).setAuthenticationCode(authenticationCode).setImageData(imageData))
                    .request(new HttpCallback<FaceAuthenticationResultBean>(this) {
                @Override
                public void onSucceed(FaceAuthenticationResultBean bean) {
                    super.onSucceed(bean);
                    // For faceType "3" the activity finishes only after updateFaceProtocol
                    // succeeds. Other types post event 2105376 and finish immediately.
                    if (bean.getCode().equals("0")) {
                        if (FaceActivity.this.faceType.equals("3")) {
                            FaceActivity.this.updateFaceProtocol();
                        } else {
                            EventBusUtils.post(new IndexedValue(2105376, ""));
                            FaceActivity.this.finish();
                        }
                    } else {
                        FaceActivity.this.failCount++;
                        FaceActivity.this.startDetection();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                }

                @Override
                public void onEnd(Call call) {
                    super.onEnd(call);
                    FaceActivity.this.hideDialog();
                }
            });
        }
    }

    /**
     * Only success is handled here. It posts event 2105376 and finishes, while on failure the
     * activity stays open.
     */
    public final void updateFaceProtocol() {
        EasyHttp.get(this).api(new UpdateFaceProtocolApi()).request(new HttpCallback<HttpData<Object>>(this) {
            @Override
            public void onSucceed(HttpData<Object> data) {
                super.onSucceed(data);
                EventBusUtils.post(new IndexedValue(2105376, ""));
                FaceActivity.this.finish();
            }
        });
    }

}
