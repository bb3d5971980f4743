/*
 * Shows hint states over a page. A four-item menu opens once data loads and again from the title
 * bar's right button, and the chosen position decides which state appears. getLayout returns the
 * HintLayout found in initView, and every other HintView method passes this activity to
 * HintHelper, so initView must run before any hint is shown.
 */
package com.daldebex.usergochoose.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.widget.HintLayout;
import com.hjq.base.BaseDialog;

import app.hint.HintHelper;
import app.hint.HintView;
import app.launcher.StatusActivityCallback;
import app.ui.dialog.MenuDialog;

/**
 *    desc   : 状态演示界面：菜单里选一种状态，页面显示对应的提示
 */
public final class StatusActivity extends MyActivity implements HintView {

    /**
     * Set in initView and null until then, so getLayout returns null if called earlier.
     */
    private HintLayout hintLayout;

    @Override
    public int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hintLayout = findViewById(R.id.hl_status_hint);
    }

    @Override
    public void initData() {
        showMenu();
    }

    @Override
    public void onRightClick(View v) {
        showMenu();
    }

    /**
     * A new dialog is built on every call, with a StatusActivityCallback made for this activity as
     * its item listener.
     */
    private void showMenu() {
        new MenuDialog(this)
                .setItems("加载中", "请求错误", "空数据提示", "自定义提示")
                .setItemListener(new StatusActivityCallback(this))
                .show();
    }

    /**
     * 菜单条目选中：按位置显示加载中、请求错误、空数据或自定义提示
     */
    public void onItemSelected(BaseDialog dialog, int id, Object obj) {
        // The cases follow the item order in showMenu: 0 loading, 1 request error, 2 empty, 3
        // custom. Any other id does nothing.
        switch (id) {
            case 0:
                // Item 0, and the retry action of item 1, both call reset and then hide after 2500
                // ms, so that state lasts about 2.5 seconds.
                reset();
                postDelayed(this::hide, 2500);
                break;
            case 1:
                // The retry listener is passed into setRetryListener, so it runs only when the
                // error hint is clicked.
                setRetryListener(v -> {
                    reset();
                    postDelayed(this::hide, 2500);
                });
                break;
            case 2:
                refresh();
                break;
            case 3:
                // The hint text comes from String.valueOf(obj), so a null obj shows the text
                // "null". No click listener is set for this hint.
                showDrawableHint(ContextCompat.getDrawable(getActivity(), R.drawable.hint_empty_ic), String.valueOf(obj), null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showIconHint(int iconRes, int hintRes, View.OnClickListener listener) {
        HintHelper.showHintWithAction(this, iconRes, hintRes, listener);
    }

    @Override
    public void showDrawableHint(Drawable icon, CharSequence hint, View.OnClickListener listener) {
        HintHelper.showHint(this, icon, hint, listener);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        HintHelper.showNetworkHint(this, listener);
    }

    @Override
    public void hide() {
        HintHelper.hideHint(this);
    }

    @Override
    public void reset() {
        HintHelper.showIcon(this);
    }

    @Override
    public void setIconRes(int iconRes) {
        HintHelper.showAnimation(this, iconRes);
    }

    @Override
    public HintLayout getLayout() {
        return hintLayout;
    }

    @Override
    public void refresh() {
        HintHelper.showEmpty(this);
    }
}
