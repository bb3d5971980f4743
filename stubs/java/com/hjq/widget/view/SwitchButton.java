// Stand-in for the hjq widget SwitchButton (com.hjq.widget, not served): an on/off switch drawn as a
// rounded track with a round knob; a click toggles it and tells the listener.
package com.hjq.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        /** The user switched the button on or off. */
        void onCheckedChanged(SwitchButton button, boolean checked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private int mCheckedColor = 0xFF51D367;
    private int mCheckedBorderColor = 0xFF51D367;
    private int mUncheckedColor = 0xFFE5E5E5;
    private int mUncheckedBorderColor = 0xFFDDDDDD;
    /** Knob position, 0 = off (left) to 1 = on (right). */
    private float mKnobPosition;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        // This stub reads no XML attributes, so a checked or enabled state set in the layout is
        // not applied. The library's switch reads them from XML.
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** Sets the state without telling the listener; animate moves the knob over 200 ms. */
    public void setChecked(boolean checked, boolean animate) {
        mChecked = checked;
        moveKnob(animate);
    }

    /** Track and border colours for the on and off states. */
    public void setColors(int checkedColor, int checkedBorderColor, int uncheckedColor, int uncheckedBorderColor) {
        mCheckedColor = checkedColor;
        mCheckedBorderColor = checkedBorderColor;
        mUncheckedColor = uncheckedColor;
        mUncheckedBorderColor = uncheckedBorderColor;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        mChecked = !mChecked;
        moveKnob(true);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    private void moveKnob(boolean animate) {
        float target = mChecked ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate) {
            mKnobPosition = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mKnobPosition, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mKnobPosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        float border = Math.max(1, height / 20);
        mRect.set(0, 0, width, height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? mCheckedBorderColor : mUncheckedBorderColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mRect.inset(border, border);
        mPaint.setColor(mChecked ? mCheckedColor : mUncheckedColor);
        canvas.drawRoundRect(mRect, radius - border, radius - border, mPaint);
        float knobRadius = radius - border * 2;
        float cx = radius + (width - 2 * radius) * mKnobPosition;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }
}
