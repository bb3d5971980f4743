package com.daldebex.usergochoose.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapsInitializer;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

/**
 *    desc   : 首次启动的权限与隐私说明，同意后进入引导页
 */
public final class PermissionActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnClickListener(R.id.btn_permission_agree, R.id.btn_permission_disagree);
    }

    @Override
    protected void initData() {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_permission_agree) {
            // 记录已不是首次启动，并同意地图隐私政策
            getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                    .edit().putBoolean("isFirstIn", false).apply();
            MapsInitializer.updatePrivacyAgree(this, true);
            startActivity(GuideActivity.class);
            finish();
        } else if (v.getId() == R.id.btn_permission_disagree) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {}
}
