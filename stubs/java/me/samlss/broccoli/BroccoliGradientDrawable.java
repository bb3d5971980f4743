// Stand-in for Broccoli's BroccoliGradientDrawable (me.samlss.broccoli, not served): a shimmer
// that sweeps from one colour to another over a (rounded) rectangle, repeating while shown.
package me.samlss.broccoli;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BroccoliGradientDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int sourceColor;
    private final int destinationColor;
    private final float radius;
    private final ValueAnimator animator;
    /** Position of the sweep, 0..1 across the width. */
    private float fraction;

    public BroccoliGradientDrawable(int sourceColor, int destinationColor, float radius, int duration,
                                    TimeInterpolator interpolator) {
        this.sourceColor = sourceColor;
        this.destinationColor = destinationColor;
        this.radius = radius;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public BroccoliGradientDrawable(int sourceColor, int destinationColor, int duration,
                                    TimeInterpolator interpolator) {
        this(sourceColor, destinationColor, 0f, duration, interpolator);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible && !animator.isStarted()) {
            animator.start();
        } else if (!visible) {
            animator.cancel();
        }
        return changed;
    }

    /** Stops the sweep (the placeholder was removed). */
    public void stop() {
        animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float width = rect.width();
        float start = rect.left - width + 2 * width * fraction;
        paint.setShader(new LinearGradient(start, 0, start + width, 0,
                new int[]{sourceColor, destinationColor, sourceColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
