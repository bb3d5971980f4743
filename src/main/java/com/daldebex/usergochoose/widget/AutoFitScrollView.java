package com.daldebex.usergochoose.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.blankj.utilcode.util.ScreenUtils;

public class AutoFitScrollView extends ScrollView {

    public AutoFitScrollView(Context context) {
        super(context);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // Limits the height to half of the screen height, otherwise wraps the child
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Assumes exactly one child; with none, getChildAt returns null and measuring fails.
        final View root = this.getChildAt(0);
        root.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int childWidth = root.getMeasuredWidth();
        // The height cap is half of the screen height, recomputed on every measure pass.
        final int max = ScreenUtils.getScreenHeight() / 2;
        // Width follows the child, and height wraps the child up to the cap, so a short child
        // never leaves empty space below it.
        setMeasuredDimension(childWidth, Math.min(root.getMeasuredHeight(), max));
    }
}
