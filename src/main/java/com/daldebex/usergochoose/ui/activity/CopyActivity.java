/*
 * Screen that only supplies the copy_activity layout to MyActivity; its view and data setup hooks
 * do nothing.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

public final class CopyActivity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }
}
