/*
 * Shows the success page after an account phone number is changed or recovered. start passes the
 * phoneType as the "phone_type" extra, and initData reads it back to pick the title: "1" for
 * changed, "2" for recovered. The confirm button, the back key and the title-bar left click all
 * call returnToMain.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * desc   : 切换手机号成功
 */
public class ModifyPhoneFourActivity extends MyActivity {

    private  TextView titleText;
    private Button confirmButton;
    private String phoneType;

    @DebugLog
    public static void start(Context context, String phoneType) {
        // A null or empty phoneType returns without starting anything.
        if (TextUtils.isEmpty(phoneType)) {
            return;
        }
        Intent intent = new Intent(context, ModifyPhoneFourActivity.class);
        intent.putExtra("phone_type", phoneType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_four;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleText = (TextView) findViewById(R.id.tv_title);

        confirmButton = (Button) findViewById(R.id.sb_confirm);
        setOnClickListener(confirmButton);
    }

    @Override
    public void initData() {
        // Prepending "" turns a missing extra into a string; any value other than "1" or "2" keeps
        // the layout's own title.
        phoneType = "" + getString("phone_type");
        if (phoneType.equals("1")){
            titleText.setText("账户手机号更改成功~");
        } else if (phoneType.equals("2")){
            titleText.setText("账户手机号找回成功~");
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            returnToMain();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not just pop this page; it always goes through returnToMain.
        returnToMain();
    }

    @Override
    public void onLeftClick(View view) {
        returnToMain();
    }

    /**
     * 返回主页
     */
    private void returnToMain() {
        // MainActivity is started first, and only then is this page finished.
        startActivity(MainActivity.class);
        ActivityUtils.finishActivity(getActivity());
    }
}
