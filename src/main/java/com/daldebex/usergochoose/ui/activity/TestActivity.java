/*
 * A test screen that shrinks the layout with id constraint to 90% of its size about its centre
 * over 2 seconds and keeps it there. initView must run before initData, because the animation uses
 * the view looked up in initView.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

/**
 *    desc   : 测试界面
 */
public class TestActivity extends MyActivity {

    private ConstraintLayout constraintLayout;

    @Override
    public int getLayoutId() {
        return R.layout.d3;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        constraintLayout = findViewById(R.id.constraint);
    }

    @Override
    public void initData() {
        startScaleAnimation();
    }

    private void startScaleAnimation() {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.9f,1.0f,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        // setAnimation followed by startNow starts the scale at once, and setFillAfter leaves the
        // layout at 90% afterwards.
        constraintLayout.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }
}
