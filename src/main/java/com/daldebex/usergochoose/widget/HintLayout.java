/*
 * A FrameLayout that builds, on first use, a white overlay filling it and holding an icon, a
 * spinner and a hint text, drawn over any children it already has. show builds the overlay if
 * needed and makes it visible. hide makes it invisible but keeps it, and isShow reports false
 * until the overlay exists. Every setter calls show first, so the views are built before they are
 * touched, and setIcon and setAnim switch which of the icon and the spinner is visible. Clicks on
 * the overlay are passed to this layout's own click listener.
 */
package com.daldebex.usergochoose.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态布局：盖在内容上显示图标（或加载动画）和提示文字，点击交给本布局的点击监听
 */
public final class HintLayout extends FrameLayout {

    /** 提示的主布局，第一次显示时才创建 */
    private LinearLayout mainLayout;
    private ImageView iconView;
    /** 加载动画，setAnim 后代替图标显示 */
    private ProgressBar animView;
    private TextView hintView;

    public HintLayout(Context context) {
        super(context);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示提示
     */
    public void show() {
        // The overlay is created INVISIBLE, so the check below then makes it visible.
        if (mainLayout == null) {
            initLayout();
        }
        if (!isShow()) {
            mainLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏提示
     */
    public void hide() {
        // Does nothing if the overlay was never built. The overlay becomes INVISIBLE, not GONE,
        // and stays attached.
        if (mainLayout != null && isShow()) {
            mainLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 提示是否正在显示
     */
    public boolean isShow() {
        return mainLayout != null && mainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 设置提示图标，并停止加载动画
     */
    public void setIcon(Drawable drawable) {
        show();
        animView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    /**
     * 显示加载动画代替图标（动画资源 id）
     */
    public void setAnim(int id) {
        show();
        iconView.setVisibility(GONE);
        animView.setVisibility(VISIBLE);
    }

    /**
     * 设置提示文字
     */
    public void setHint(CharSequence text) {
        show();
        hintView.setText(text);
        // The text view is hidden when the text is null or empty, leaving only the icon or
        // spinner.
        hintView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private void initLayout() {
        // 15 dp in pixels, used as padding on every side of the text. For example, at density 2 it
        // is 30 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundColor(Color.WHITE);
        // 提示盖住下面的内容，点击交给本布局的点击监听（如重试）
        mainLayout.setOnClickListener(v -> performClick());
        iconView = new ImageView(getContext());
        mainLayout.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        animView = new ProgressBar(getContext());
        // The spinner starts hidden, so a new overlay shows the icon slot until setAnim is called.
        animView.setVisibility(GONE);
        mainLayout.addView(animView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(getContext());
        hintView.setTextColor(0xFF999999);
        hintView.setTextSize(14);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(padding, padding, padding, padding);
        mainLayout.addView(hintView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts INVISIBLE, so that show's isShow check sets the visibility.
        mainLayout.setVisibility(INVISIBLE);
        // Added last, so it draws over earlier children and fills the whole layout.
        addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
