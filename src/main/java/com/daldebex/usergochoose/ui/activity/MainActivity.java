package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

/**
 *    desc   : 首页
 */
public final class MainActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {}

    @Override
    protected void initData() {}
}
