/*
 * Shows the qiyu_activity layout and adds no view setup or data loading of its own.
 */
package com.daldebex.usergochoose.ui.activity;

import com.daldebex.usergochoose.R;
import android.os.Bundle;

import com.daldebex.usergochoose.common.MyActivity;

public class QiYuActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.qiyu_activity;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void initData() {

    }
}
