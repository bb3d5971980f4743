/*
 * Collects a name and an ID card number for real-name verification. A submit click first passes a
 * SingleClick debounce and a non-empty check on both fields. FaceJudgeApi then decides the route:
 * status 0 goes straight to FaceAuthenticationApi, and any other status opens FaceNewActivity. On
 * success the identity is saved to preferences and an event with index 1052688 is posted, which
 * onEventBusCome turns into finish().
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.FaceAuthenticationApi;
import com.daldebex.usergochoose.http.request.FaceJudgeApi;
import com.daldebex.usergochoose.http.response.FaceAuthenticationBean;
import com.daldebex.usergochoose.http.response.FaceJudgeBean;

import app.client.core.helper.InputTextManager;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.dialog.AppDialogListener;
import app.ui.dialog.AppUiDialog;
import app.share.SharedPrefs;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public class RealNameActivity extends MyActivity {
    /**
     * Static join point for onClick, built once in the static initializer. The SingleClick
     * annotation beside it is fetched lazily by reflection and then cached.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public static Annotation onClickAnnotation;
    public Button submitButton;
    public EditText idCardEditText;
    public EditText nameEditText;
    public TextView mobileTextView;

    /**
     * Static bridge that lets the anonymous callback call authenticateFace. It keeps the argument
     * order of ID number first, then name.
     */
    public static void judgeFace(RealNameActivity realNameActivity, String str, String str2) {
        realNameActivity.authenticateFace(str, str2);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.real_name_activity;
    }

    @Override
    public void initData() {
        String mobile = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");
        // Masks the middle of the stored number. For example, "12345678901" becomes "123****8901".
        // A number of four characters or fewer is shown as it is.
        if (mobile.length() > 4) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        mobileTextView.setText(mobile);
    }

    @Override
    public void initView(Bundle bundle) {
        mobileTextView = (TextView) findViewById(R.id.real_name_mobile);
        nameEditText = (EditText) findViewById(R.id.real_name_name);
        idCardEditText = (EditText) findViewById(R.id.real_name_id_card);
        submitButton = (Button) findViewById(R.id.submit_button);
        setOnClickListener(R.id.submit_button);
        InputTextManager.Builder builder = InputTextManager.with(this);
        builder.addView(this.mobileTextView);
        builder.addView(this.nameEditText);
        builder.setMainView((View) this.submitButton);
        builder.build();
    }

    public final void authenticateFace(final String idNumber, final String userName) {
        String lat = "" + SharedPrefs.getPreference(getActivity(), "lat", "");
        String lng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");
        BaseRequest request = EasyHttp.post(this);
        // Sends the entered name and ID number with face status "0" and the stored location. Every
        // other field is sent as an empty string.
        request.api(new FaceAuthenticationApi().setName(userName).setIdNumber(idNumber).setBundleId("").setPackageName("").setPackageSign("").setClient("").setToken("").setAuthenticationCode("").setImageData("").setFaceStatus("0").setLatitude(lat).setLongitude(lng));
        ((PostRequest) request).request(new HttpCallback<FaceAuthenticationBean>(this) {
            @Override
            public void onSucceed(FaceAuthenticationBean faceAuthenticationBean) {
                super.onSucceed(faceAuthenticationBean);
                // Only code "0" counts as an answer. Any other code, or a null data block, shows
                // the generic failure toast.
                if (faceAuthenticationBean.getCode().equals("0")) {
                    FaceAuthenticationBean.DataBean data = faceAuthenticationBean.getData();
                    if (data == null) {
                        toast("认证失败");
                    } else if (data.getRealNameStatus() == 1) {
                        toast("认证成功");
                        SharedPrefs.putPreference(RealNameActivity.this.getActivity(), "realNameStatus", "1");
                        SharedPrefs.putPreference(RealNameActivity.this.getActivity(), "idNumber", idNumber);
                        SharedPrefs.putPreference(RealNameActivity.this.getActivity(), "userName", userName);
                        EventBusUtils.post(new IndexedValue(1052688, ""));
                        RealNameActivity.this.finish();
                    } else {
                        // A duplicate-identity answer opens a dialog instead of a toast. Its
                        // onPositive does nothing, while onNegative opens AccountReplaceActivity
                        // with the trimmed name.
                        if (data.isDuplicateRealNameInfo()) {

                            AppUiDialog dialog = new AppUiDialog(RealNameActivity.this.getActivity());
                            dialog.setTitle("该身份证已被注册");
                            dialog.setMessage("您可以使用旧手机号登录并前往设置页面更换绑定手机。如果旧手机号已不再使用，可点击下方的【账号换绑】进行换绑。");
                            dialog.showContent(true);
                            dialog.setConfirmText("我再想想");
                            dialog.setRightText("账号换绑");
                            dialog.setListener(new AppDialogListener() {
                                @Override
                                public void onPositive(BaseDialog baseDialog) {
                                }

                                @Override
                                public void onNegative(BaseDialog baseDialog) throws NoSuchMethodException {
                                    AccountReplaceActivity.start(RealNameActivity.this.getActivity(),
                                            RealNameActivity.this.nameEditText.getText().toString().trim());
                                }
                            });
                            dialog.show();
                        } else {

                            // Any other unverified result shows the server's own message.
                            toast((CharSequence) data.getMessage());
                        }
                    }
                } else {
                    toast("认证失败");
                }
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // this is passed as both the this object and the target, and the clicked view is the
            // single argument that applySingleClickCheck later searches for.
            JoinPoint joinPoint = Factory.makeJP(RealNameActivity.onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = RealNameActivity.onClickAnnotation;
            if (annotation == null) {
                annotation = RealNameActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                RealNameActivity.onClickAnnotation = annotation;
            }
            applySingleClickCheck(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked exceptions from the reflection lookup or the click body leave unwrapped
            // through rethrow().
            throw rethrow(throwable);
        }
    }

    public final void judgeFaceRecognition(final String idCard, final String name) {
        String lat = "" + SharedPrefs.getPreference(getActivity(), "lat", "");
        String lng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");
        BaseRequest request = EasyHttp.get(this);
        request.api(new FaceJudgeApi().setIdCard(idCard).setName(name).setLongitude(lng).setLatitude(lat));
        ((GetRequest) request).request(new HttpCallback<HttpData<FaceJudgeBean>>(this) {
            @Override
            public void onSucceed(HttpData<FaceJudgeBean> response) {
                super.onSucceed(response);
                // A null data block shows a contact-support message. Status 0 means no face check
                // is needed, and any other status hands the name and ID card to FaceNewActivity.
                FaceJudgeBean data = response.getData();
                if (data == null) {
                    toast("是否需要人脸验证失败，请联系后台");
                } else if (data.getFaceDiscernStatus() == 0) {
                    judgeFace(RealNameActivity.this, idCard, name);
                } else {
                    FaceNewActivity.start(RealNameActivity.this, name, idCard);
                }
            }
        });
    }

    @Override
    public void onEventBusCome(IndexedValue indexedValue) {
        super.onEventBusCome(indexedValue);
        // Index 1052688 is the event this activity posts after a successful verification, so it
        // closes here as well as in the callback.
        if (indexedValue.getIndex() == 1052688) {
            finish();
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("RealNameActivity.java", RealNameActivity.class);
        // Modifier mask "1" is public, which matches onClick.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldebex.usergochoose.ui.activity.RealNameActivity", "android.view.View", "v", "", "void"), 71);
    }

    // Body of onClick(), run once the SingleClick check lets the click through.
    public static final void handleClick(RealNameActivity activity, View view, JoinPoint joinPoint) {
        // Name is checked before ID card, so with both empty only the name message is shown.
        if (view.getId() == R.id.submit_button) {
            CharSequence charSequence;
            String idCard = activity.idCardEditText.getText().toString().trim();
            String name = activity.nameEditText.getText().toString().trim();
            if (name.equals("")) {
                charSequence = "姓名不能为空";
            } else if (!idCard.equals("")) {
                activity.judgeFaceRecognition(idCard, name);
                return;
            } else {
                charSequence = "身份证不能为空";
            }
            activity.toast(charSequence);
        }
    }

    // Drops a click on the same view that comes within the SingleClick interval of the last one.
    public static final void applySingleClickCheck(RealNameActivity realNameActivity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        View clickedView = null;
        // Scans the join point arguments for a View. If several were present, the last one would
        // win.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                clickedView = (View) obj;
            }
        }
        // A call with no View argument is dropped without running the click body.
        if (clickedView == null) {
            return;
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // A click passes if enough time has gone by or the view differs from the last one. For
        // example, with value() at 1000 ms, a second tap on the same button 400 ms later is
        // dropped, while a tap on another view goes through.
        if (timeInMillis - SingleClickAspect.getLastTime(singleClickAspect) >= ((long) singleClick.value()) || clickedView.getId() != SingleClickAspect.getLastId(singleClickAspect)) {
            // Time and id are updated only for clicks that pass, so the interval always counts
            // from the last accepted click.
            SingleClickAspect.setLastTime(singleClickAspect, timeInMillis);
            SingleClickAspect.setLastId(singleClickAspect, clickedView.getId());
            handleClick(realNameActivity, view, proceedingJoinPoint);
            return;
        }
        // Dropped clicks are only logged, and nothing reaches handleClick.
        Log.i("SingleClick", "发生快速点击");
    }

    static {
        // Builds onClickJoinPoint at class load, before any click can arrive.
        initJoinPoints();
    }

    /**
     * Casting to the unchecked T lets any Throwable pass through undeclared. The caller's "throw"
     * only satisfies the compiler's flow checks.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
