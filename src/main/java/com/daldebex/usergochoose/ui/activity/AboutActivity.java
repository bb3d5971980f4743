/*
 * Shows the about screen and fills its version text with the installed app's version name from
 * AppUtils.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

import com.blankj.utilcode.util.AppUtils;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends MyActivity {

    public TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        versionText=findViewById(R.id.version);
    }

    @Override
    public void initData() {
        // Relies on versionText having been bound in initView.
        versionText.setText("版本号 "+AppUtils.getAppVersionName());
    }
}
