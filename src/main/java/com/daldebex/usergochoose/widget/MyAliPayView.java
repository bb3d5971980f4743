/*
 * Draws a payment-status indicator with one stroked paint: while processing, a 270° arc whose
 * start angle spins; once finished, a full circle and a tick that grows in two strokes. setStatus
 * sets the state and replaces the ValueAnimator, whose updates store animatedValue and invalidate,
 * so onDraw only reads state and animatedValue. Until setStatus is first called no animator runs,
 * and the processing arc stays still at its starting angle.
 */
package com.daldebex.usergochoose.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 支付状态动画：处理中为转动的圆弧，完成后画满圆环并打勾
 */
public final class MyAliPayView extends View {

    public enum State {
        /** 处理中 */
        STATUS_PROCESS,
        /** 已完成 */
        STATUS_FINISH
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path tickPath = new Path();
    private State state = State.STATUS_PROCESS;
    /** 处理中：圆弧起始角度；完成：勾的绘制比例 0..1 */
    private float animatedValue;
    private ValueAnimator animator;

    public MyAliPayView(Context context) {
        this(context, null);
    }

    public MyAliPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 4 dp in pixels; onDraw insets the rect by half of it so the stroke is not clipped at the
        // view's edges.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF1677FF);
    }

    public void setStatus(State state) {
        this.state = state;
        // Cancelled first so the old animator stops writing values from the previous state's
        // range, such as angles up to 360, into animatedValue.
        if (animator != null) {
            animator.cancel();
        }
        if (state == State.STATUS_PROCESS) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1000);
            // One full turn per second, running until the next setStatus or detaching cancels it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(400);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            animatedValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        float width = getWidth();
        float height = getHeight();
        rect.set(half, half, width - half, height - half);
        if (state == State.STATUS_PROCESS) {
            // Canvas angles start at 3 o'clock, so the -90 offset makes animatedValue 0 begin the
            // arc at 12 o'clock; the sweep leaves a 90° gap that turns with it.
            canvas.drawArc(rect, animatedValue - 90, 270, false, paint);
            return;
        }
        canvas.drawArc(rect, 0, 360, false, paint);
        // 勾：左段从 (0.28,0.52) 到 (0.44,0.68)，右段到 (0.74,0.36)，按比例画出
        tickPath.reset();
        tickPath.moveTo(width * 0.28f, height * 0.52f);
        // The first half of the animation draws the short stroke: at 0.25, first is 0.5 and the
        // line reaches halfway to (0.44, 0.68); from 0.5 on it stays complete.
        float first = Math.min(animatedValue * 2, 1f);
        tickPath.lineTo(width * (0.28f + 0.16f * first), height * (0.52f + 0.16f * first));
        if (animatedValue > 0.5f) {
            // The second half maps 0.5..1 onto 0..1, e.g. 0.75 gives 0.5 and the long stroke ends
            // at (0.59, 0.52).
            float second = (animatedValue - 0.5f) * 2;
            tickPath.lineTo(width * (0.44f + 0.30f * second), height * (0.68f - 0.32f * second));
        }
        canvas.drawPath(tickPath, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless processing animation so it no longer invalidates a view that has left
        // the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
