/*
 * Draws a ring progress indicator: a light grey full circle with a blue arc on top, whose sweep is
 * progress/100 of 360 degrees starting from the top. Progress is kept within 0..100 and is set
 * either at once or through a linear ValueAnimator that writes the field and redraws on each
 * frame. Both setters cancel any running animation first, and detaching from the window cancels it
 * too.
 */
package com.daldebex.usergochoose.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆环进度：灰色底环上画出 0 到 100 的进度弧，从顶部顺时针
 */
public final class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** 当前进度 0..100 */
    private int progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6 dp stroke converted to pixels and shared by both paints. For example, at density 3
        // it is 18 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF0B68FC);
    }

    /**
     * 直接设置进度
     */
    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        // Clamped to 0..100. For example, 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    /**
     * 用 duration 毫秒从当前进度动画到 progress
     */
    public void setProgress(int progress, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current value, which may be partway through an animation that was just
        // cancelled, so the arc continues from where it is. The target is clamped the same way as
        // in setProgress(int).
        animator = ValueAnimator.ofInt(this.progress, Math.max(0, Math.min(progress, 100)));
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke because strokes are drawn centred on the path. This
        // keeps the ring inside the padding; for example, an 18 px stroke is inset by 9 px.
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // -90 degrees is the top. Progress 25 sweeps 360 * 25 / 100 = 90 degrees clockwise, ending
        // at the right side.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the update listener from changing progress and invalidating a view
        // that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
