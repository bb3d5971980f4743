package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;

import com.daldebex.usergochoose.common.MyActivity;

/**
 * Screen with only a layout; it has no views or data to set up.
 */
public class QiYuActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return 2131427393;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void initData() {

    }
}
