/*
 * Checks a user's identity by face: the user types a real name and an ID number, and the screen
 * then starts the face capture screen with these values. A verify click starts a chain of steps in
 * this order: camera permission, storage permission, face SDK init, an exchange of the SDK's
 * preToken for a token over HTTP, local format checks on the name and ID, and finally
 * FaceActivity. Permission answers come back through onRequestPermissionsResult, and each answer
 * resumes the chain at the matching step. A loading dialog opens at SDK init and is closed when a
 * step fails or when FaceActivity starts. Text watchers enable the verify button only while both
 * fields have text.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.FaceTokenApi;

import app.prefs.PrefsHelper;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.LogUtils2;
import face.sdk.FaceSdk;
import face.sdk.callback.InitCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChuangLanActivity extends MyActivity {
    /**
     * REQUEST_CODE_CAMERA and REQUEST_CODE_SDCARD continue the chain in
     * onRequestPermissionsResult. REQUEST_CODE_PERMISSON_LOCAL_STORAGE is used only for the
     * request made on opening, and no branch there handles it.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_SDCARD = 1;
    private static final int REQUEST_CODE_PERMISSON_LOCAL_STORAGE = 3;

    public EditText nameEdit, cardNoEdit;
    public Button verifyButton, startButton;
    public RelativeLayout settingLayout;
    public ImageView clearNameIcon, clearCardNoIcon;
    /**
     * Holds the time of the last accepted verify click, in milliseconds, for the one-second click
     * guard.
     */
    public long lastClickTime = 0;
    /**
     * 系统版本>=23时才需要动态申请权限
     */
    public static boolean needsRuntimePermissions() {
        // Build.VERSION_CODES.M is API 23, the first level where dangerous permissions are granted
        // at runtime.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     *  SDK初始化
     */
    public final void initFaceSdk() {
        // The dialog stays open through the whole async chain; the failure branches below and
        // verifyIdentity close it.
        showDialog();
        FaceSdk.getInstance().init(getApplicationContext(), "YOUR_APP_ID", new InitCallback() {
            @Override
            public void onResult(int code, String msg) {
                LogUtils2.error("fff", "code="+code);
                // Only code 1000 counts as success, and then msg is parsed as JSON.
                if (code == 1000) {// 请求成功
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // optString returns an empty string instead of throwing when "preToken" is
                        // missing, so a missing field still goes on to the token request.
                        String preToken = jsonObject.optString("preToken");
                        requestFaceToken(preToken);
                    } catch (JSONException e) {
                        hideDialog();
                        e.printStackTrace();
                        toast("初始化解析异常");
                    }
                } else {// 初始化失败
                    hideDialog();
                    toast("SDK初始化失败");
                }
            }
        });
    }

    /**
     * 相机权限请求，已有权限时继续检查存储卡权限
     */
    public final void requestCameraPermission() {
        if (needsRuntimePermissions()) {//如果sdk版本在23及以上
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            } else {
                // With the camera already granted, the chain goes straight to the storage check
                // without asking again.
                ensureStorageThenInitSdk();
            }
        } else {
            ensureStorageThenInitSdk();
        }
    }

    /**
     * 读取存储卡权限请求
     */
    public final void requestStoragePermission() {//如果sdk版本在23及以上
        // Only asks for storage when the screen opens; unlike ensureStorageThenInitSdk, it never
        // starts the SDK.
        if (needsRuntimePermissions()) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSON_LOCAL_STORAGE);
            }
        }
    }

    /**
     * 读取存储卡权限请求完成后，进行sdk初始化
     * 确保存储卡权限后调用sdk初始化方法
     */
    public final void ensureStorageThenInitSdk() {
        if (needsRuntimePermissions()) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // This request uses REQUEST_CODE_SDCARD so that a grant resumes the chain at
                // initFaceSdk.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SDCARD);
            } else {
                initFaceSdk();
            }
        } else {
            initFaceSdk();
        }
    }
    /**
     * 输入框获取焦点，并将光标移动至文字末尾
     */
    public final void focusToEnd(EditText edite) {
        edite.setFocusable(true);
        edite.setFocusableInTouchMode(true);
        edite.requestFocus();
        // Putting the selection at the text length places the cursor after the last character.
        Selection.setSelection(edite.getText(), edite.getText().toString().length());
    }

    @Override
    public int getLayoutId() {
        return R.layout.chuanglan_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nameEdit = findViewById(R.id.et_name);
        cardNoEdit = findViewById(R.id.et_idcard);
        verifyButton = findViewById(R.id.btn_face_auth);
        startButton = findViewById(R.id.btn_face_set_auth);
        settingLayout = findViewById(R.id.rl_settings);
        clearNameIcon = findViewById(R.id.iv_clear_name);
        clearCardNoIcon = findViewById(R.id.iv_clear_idcard);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is trimmed, so a name made only of spaces keeps the button disabled.
                // For example, "  " with any card number gives disabled.
                String name = s.toString().trim();
                if (name.length() > 0) {
                    if (cardNoEdit.getText().toString().trim().length() > 0) {
                        verifyButton.setEnabled(true);
                    } else {
                        verifyButton.setEnabled(false);
                    }
                    clearNameIcon.setVisibility(View.VISIBLE);
                } else {
                    verifyButton.setEnabled(false);
                    clearNameIcon.setVisibility(View.GONE);
                }
            }
        });
        cardNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the name watcher, this checks the untrimmed card number, so spaces alone
                // count as text here.
                if (s.toString().length() > 0) {
                    if (nameEdit.getText().toString().trim().length() > 0) {
                        verifyButton.setEnabled(true);
                    } else {
                        verifyButton.setEnabled(false);
                    }
                    clearCardNoIcon.setVisibility(View.VISIBLE);
                } else {
                    clearCardNoIcon.setVisibility(View.GONE);
                    verifyButton.setEnabled(false);
                }
            }
        });
        settingLayout.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        clearNameIcon.setOnClickListener(this);
        clearCardNoIcon.setOnClickListener(this);
        startButton.setOnClickListener(this);
        requestStoragePermission();
    }

    @Override
    public void initData() {

    }

    /**
     * 用preToken请求token，成功后进行身份校验
     */
    public final void requestFaceToken(String preToken) {
        LogUtils2.info("preToken received");
        try {
            // The preToken is URL-encoded as UTF-8 before it is sent to the token API.
            final String encodepreToken = URLEncoder.encode(preToken, "UTF-8");
            BaseRequest request = EasyHttp.post(this);
            request.api(new FaceTokenApi()
                    .setPreToken(encodepreToken));
            ((PostRequest) request).request(new HttpCallback<HttpData<String>>(this) {

                @Override
                public void onSucceed(HttpData<String> result) {
                    super.onSucceed(result);
                    // The server's data string is passed on as the face token. verifyIdentity only
                    // reaches it through its parameter and does not put it in the intent.
                    String accessId = result.getData();
                    verifyIdentity(accessId);
                }


            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            toast("传输出错，请退出页面重试");
        }

    }

    /**
     * 校验姓名和身份证号格式，通过后打开刷脸页面
     */
    public final void verifyIdentity(final String faceToken) {
        try {
            String realName = nameEdit.getText().toString().trim();
            String idNo = cardNoEdit.getText().toString().trim();

            // Accepts either 2 to 30 characters from a Latin-letter class or 2 to 30 from a CJK
            // class, both allowing the middle dot. For example, a two-character Chinese name
            // passes, while a single letter fails on length.
            if (!realName.matches("^(([a-zA-Z+\\.?\\·?a-zA-Z+]{2,30}$)|([\\u4e00-\\u9fa5+\\·?\\u4e00-\\u9fa5+]{2,30}$))")) {
                toast("身份证姓名不正确");
                return;
            }
            // The first branch fits an 18-character ID: six digits with a non-zero lead, a year
            // starting 18, 19, 2 or 3, a month from 01 to 12, a day, three digits and a final
            // digit or X. The second branch fits a 15-character ID with a two-digit year, for
            // example year 90, month 03, day 07.
            if (!idNo.matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)")) {
                toast("身份证号码格式不正确");
                return;
            }

            Bundle b = new Bundle();
            // soundNotice carries the user's saved voice-tip preference to the face screen.
            b.putBoolean("soundNotice", PrefsHelper.isMusicTipsEnabled(this.getApplicationContext()));
            startActivity(new Intent(this, FaceActivity.class).putExtras(b)
                    .putExtra("name", realName).putExtra("cardNo", idNo).putExtra("type", "2"));
            // The loading dialog is closed only after FaceActivity is started.
            hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
            toast("e=" + e.getMessage());
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_face_auth:
                long currentTime = System.currentTimeMillis();
                // For example, a click at 5000 ms sets lastClickTime. A click at 5800 is 800 ms
                // later and is rejected. A click at 6100 is 1100 ms later and is accepted, because
                // a rejected click does not move lastClickTime.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    String name = nameEdit.getText().toString();
                    String cardNo = cardNoEdit.getText().toString();
                } else {
                    toast("不要重复点击");
                    return;
                }
                //开始刷脸
                requestCameraPermission();

                break;
            case R.id.rl_settings:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.iv_clear_idcard:
                cardNoEdit.setText("");
                focusToEnd(cardNoEdit);
                break;
            case R.id.iv_clear_name:
                nameEdit.setText("");
                focusToEnd(nameEdit);
                break;
            case R.id.btn_face_set_auth:
                //开始刷脸
                requestCameraPermission();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that a still-pending SDK or network step left open.
        hideDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Each request asks for a single permission, so only the first entry of grantResults
            // is checked.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ensureStorageThenInitSdk();
            } else {
                toast("相机权限未获得");
            }
        }
        if (requestCode == REQUEST_CODE_SDCARD) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage granted through the chain goes straight to SDK init.
                initFaceSdk();
            } else {
                toast("SD卡权限被拒绝");
            }
        }
    }
}
