/*
 * Shows the first-launch permission and privacy screen. Agreeing requests the location, camera and
 * storage permissions; whether the user grants or denies them, it marks first launch as done,
 * records map-privacy consent and opens GuideActivity. Disagreeing finishes the activity, and the
 * back key is ignored, so a button press is the only way out.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapsInitializer;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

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
        // The two buttons are the only interactive views; onClick tells them apart by id.
        setOnClickListener(R.id.btn_permission_agree, R.id.btn_permission_disagree);
    }

    /**
     * Nothing to load; the screen is static.
     */
    @Override
    protected void initData() {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_permission_agree) {
            // 申请说明中的定位、相机与存储权限，无论是否授予都继续
            XXPermissions.with(this)
                    .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Runs agree() even when only some permissions were granted.
                            agree();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A denial, even a permanent one, also calls agree(), so the app
                            // continues without those permissions.
                            agree();
                        }
                    });
        } else if (v.getId() == R.id.btn_permission_disagree) {
            finish();
        }
    }

    /** 记录已不是首次启动，并同意地图隐私政策，进入引导页 */
    private void agree() {
        // Writes isFirstIn = false to "first_pref" with apply, which saves asynchronously.
        getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).apply();
        // Records the user's consent with the AMap SDK before the next screen can create map or
        // location objects.
        MapsInitializer.updatePrivacyAgree(this, true);
        startActivity(GuideActivity.class);
        // Finishing removes this screen from the back stack, so back from the guide does not
        // return here.
        finish();
    }

    @Override
    public void onBackPressed() {}
}
