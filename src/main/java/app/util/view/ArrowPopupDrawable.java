/*
 * Draws a popup background made of a rounded rectangle and a diamond-shaped arrow on one edge,
 * with an optional outer blur shadow. The Builder collects the colors, sizes, arrow side and arrow
 * alignment. The drawable keeps the Builder and reads its fields live, so onBoundsChange rebuilds
 * the shape from whatever the Builder holds at that moment, and draw fills it. The arrow side must
 * be set before the alignment, because setArrowGravity checks the alignment against the side
 * already stored.
 */
package app.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * 箭头的drawable
 */
@SuppressLint("RtlHardcoded")
public final class ArrowPopupDrawable extends Drawable {

    /**
     * Stays null until the first bounds change; draw paints nothing before then.
     */
    public Path arrowPath;
    public Paint paint;
    /**
     * This is shared rather than copied; later changes to the builder show up at the next bounds
     * change or draw.
     */
    public Builder builder;

    public ArrowPopupDrawable(Builder builder) {
        this.builder = builder;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    /**
     * Paints in two passes over the same path. If the shadow radius is above zero, it first paints
     * with an OUTER blur in the shadow color, which paints only outside the shape's edge. It then
     * fills the shape itself in the background color.
     */
    @Override
    public void draw(Canvas canvas) {
        if (arrowPath != null) {
            if (Builder.getShadowRadius(builder) > 0) {
                paint.setMaskFilter(new BlurMaskFilter(Builder.getShadowRadius(builder), BlurMaskFilter.Blur.OUTER));
                paint.setColor(Builder.getShadowColor(builder));
                canvas.drawPath(arrowPath, paint);
            }
            // Clears the blur so the fill pass paints a sharp shape.
            paint.setMaskFilter(null);
            paint.setColor(Builder.getBackgroundColor(builder));
            canvas.drawPath(arrowPath, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Reported as translucent because pixels outside the rounded rectangle and arrow are left
     * untouched.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Rebuilds the path for new bounds in four steps. It shrinks the rectangle to make room for
     * the arrow on its side, places the arrow along that side by its alignment plus offsets, and
     * clamps the arrow away from the corners and inside the rectangle. It then adds the rounded
     * rectangle and the arrow as two subpaths.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        // Reuses one Path across bounds changes, resetting it so earlier shapes are not kept.
        if (arrowPath == null) {
            arrowPath = new Path();
        } else {
            arrowPath.reset();
        }

        RectF rect = new RectF(bounds);
        // Insets by the shadow radius on every side so the outer blur has room inside the bounds.
        rect.inset(Builder.getShadowRadius(builder), Builder.getShadowRadius(builder));
        PointF pointF = new PointF();
        int side = Builder.getArrowSide(builder);
        // Pulls the arrow's edge in by the arrow width and sets the arrow's coordinate across that
        // edge. For example, with bounds 200 by 100, no shadow, arrow width 12 and side TOP,
        // rect.top becomes 12 and pointF.y becomes 12.
        switch (side) {
            case Gravity.TOP:
                rect.top = rect.top + Builder.getArrowWidth(builder);
                pointF.y = rect.top;
                break;
            case Gravity.BOTTOM:
                rect.bottom = rect.bottom - Builder.getArrowWidth(builder);
                pointF.y = rect.bottom;
                break;
            case Gravity.LEFT:
                rect.left = rect.left + Builder.getArrowWidth(builder);
                pointF.x = rect.left;
                break;
            case Gravity.RIGHT:
                rect.right = rect.right - Builder.getArrowWidth(builder);
                pointF.x = rect.right;
                break;
        }

        int gravity = Builder.getArrowGravity(builder);
        // Sets the arrow's coordinate along the edge. Continuing the example with
        // CENTER_HORIZONTAL, pointF.x becomes 200 / 2 = 100; LEFT would give 0 + 12 = 12.
        switch (gravity) {
            case Gravity.LEFT:
                pointF.x = rect.left + Builder.getArrowWidth(builder);
                break;
            case Gravity.RIGHT:
                pointF.x = rect.right - Builder.getArrowWidth(builder);
                break;
            case Gravity.CENTER_HORIZONTAL:
                // Uses half of the bounds' width, not of the inset rectangle.
                pointF.x = (float) bounds.width() / 2;
                break;
            case Gravity.TOP:
                pointF.y = rect.top + Builder.getArrowWidth(builder);
                break;
            case Gravity.BOTTOM:
                pointF.y = rect.bottom - Builder.getArrowWidth(builder);
                break;
            case Gravity.CENTER_VERTICAL:
                pointF.y = (float) bounds.height() / 2;
                break;
        }
        // Offsets are added after alignment, so they shift the arrow from its aligned spot before
        // clamping.
        pointF.x = pointF.x + Builder.getOffsetX(builder);
        pointF.y = pointF.y + Builder.getOffsetY(builder);

        // Keeps the arrow's centre at least the corner radius plus the arrow width from each end
        // of its edge, so it never sits on a rounded corner. With radius 8 and width 12 on a
        // 200-wide rectangle, x is held within 20 to 180, so 100 stays 100.
        switch (Builder.getArrowGravity(builder)) {
            case Gravity.LEFT:
                pointF.x = Math.max(pointF.x, rect.left + Builder.getArrowRadius(builder) + Builder.getArrowWidth(builder));
                pointF.x = Math.min(pointF.x, rect.right - Builder.getArrowRadius(builder) - Builder.getArrowWidth(builder));
                break;
            case Gravity.RIGHT:
                pointF.x = Math.max(pointF.x, rect.left + Builder.getArrowRadius(builder) + Builder.getArrowWidth(builder));
                pointF.x = Math.min(pointF.x, rect.right - Builder.getArrowRadius(builder) - Builder.getArrowWidth(builder));
                break;
            case Gravity.CENTER_HORIZONTAL:
                pointF.x = Math.max(pointF.x, rect.left + Builder.getArrowRadius(builder) + Builder.getArrowWidth(builder));
                pointF.x = Math.min(pointF.x, rect.right - Builder.getArrowRadius(builder) - Builder.getArrowWidth(builder));
                break;
            case Gravity.TOP:
                pointF.y = Math.max(pointF.y, rect.top + Builder.getArrowRadius(builder) + Builder.getArrowWidth(builder));
                pointF.y = Math.min(pointF.y, rect.bottom - Builder.getArrowRadius(builder) - Builder.getArrowWidth(builder));
                break;
            case Gravity.BOTTOM:
                pointF.y = Math.max(pointF.y, rect.top + Builder.getArrowRadius(builder) + Builder.getArrowWidth(builder));
                pointF.y = Math.min(pointF.y, rect.bottom - Builder.getArrowRadius(builder) - Builder.getArrowWidth(builder));
                break;
            case Gravity.CENTER_VERTICAL:
                pointF.y = Math.max(pointF.y, rect.top + Builder.getArrowRadius(builder) + Builder.getArrowWidth(builder));
                pointF.y = Math.min(pointF.y, rect.bottom - Builder.getArrowRadius(builder) - Builder.getArrowWidth(builder));
                break;
        }

        // Keeps the coordinate across the edge inside the rectangle, which bounds any offset that
        // would push the arrow off the side; in the example, y is held within 12 to 100.
        switch (Builder.getArrowSide(builder)) {
            case Gravity.TOP:
                pointF.y = Math.max(pointF.y, rect.top);
                pointF.y = Math.min(pointF.y, rect.bottom);
                break;
            case Gravity.BOTTOM:
                pointF.y = Math.max(pointF.y, rect.top);
                pointF.y = Math.min(pointF.y, rect.bottom);
                break;
            case Gravity.LEFT:
                pointF.x = Math.max(pointF.x, rect.left);
                pointF.x = Math.min(pointF.x, rect.right);
                break;
            case Gravity.RIGHT:
                pointF.x = Math.max(pointF.x, rect.left);
                pointF.x = Math.min(pointF.x, rect.right);
                break;
        }

        // Builds a diamond around the point, one arrow width to each side. The example gives
        // (88,12), (100,0), (112,12), (100,24); the lower half overlaps the rectangle, so only a
        // triangle shows above it.
        Path arrow = new Path();
        arrow.moveTo(pointF.x - Builder.getArrowWidth(builder), pointF.y);
        arrow.lineTo(pointF.x, pointF.y - Builder.getArrowWidth(builder));
        arrow.lineTo(pointF.x + Builder.getArrowWidth(builder), pointF.y);
        arrow.lineTo(pointF.x, pointF.y + Builder.getArrowWidth(builder));
        arrow.close();

        // The arrow is a separate subpath filled with the same paint, so it merges with the
        // rectangle visually.
        arrowPath.addRoundRect(rect, Builder.getArrowRadius(builder), Builder.getArrowRadius(builder), Path.Direction.CW);
        arrowPath.addPath(arrow);

        // Requests a redraw so the new path is painted.
        invalidateSelf();
    }

    /**
     * Collects the drawable's settings. The side and alignment both start at 0, which equals
     * Gravity.NO_GRAVITY, and build rejects that. So setArrowSide and then setArrowGravity must
     * both be called before build or attachTo.
     */
    public static final class Builder {
        public int backgroundColor;
        public int arrowWidth;
        public int arrowGravity;
        public int arrowSide;
        public int offsetX;
        public int offsetY;
        public int arrowRadius;
        public int shadowRadius;
        public int shadowColor;
        public Context context;

        /**
         * Defaults are a black background, a translucent black shadow color, an arrow width of 6dp
         * and a corner radius of 4dp converted to pixels, no shadow, and no offsets.
         */
        public Builder(Context context) {
            this.context = context;
            backgroundColor = Color.BLACK;
            shadowColor = 0x33000000;
            arrowWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            arrowRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 4, this.context.getResources().getDisplayMetrics());
            shadowRadius = 0;
            offsetX = 0;
            offsetY = 0;
            arrowSide = 0;
            arrowGravity = 0;
        }

        /**
         * These static getters are how the drawable reads the builder's fields on each layout and
         * draw.
         */
        public static int getShadowRadius(Builder builder) {
            return builder.shadowRadius;
        }

        public static int getShadowColor(Builder builder) {
            return builder.shadowColor;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        public static int getArrowSide(Builder builder) {
            return builder.arrowSide;
        }

        public static int getArrowWidth(Builder builder) {
            return builder.arrowWidth;
        }

        public static int getArrowGravity(Builder builder) {
            return builder.arrowGravity;
        }

        public static int getOffsetX(Builder builder) {
            return builder.offsetX;
        }

        public static int getOffsetY(Builder builder) {
            return builder.offsetY;
        }

        public static int getArrowRadius(Builder builder) {
            return builder.arrowRadius;
        }

        /**
         * Throws IllegalArgumentException when either the side or the alignment is still unset.
         */
        public Drawable build() {
            if (arrowSide == Gravity.NO_GRAVITY || arrowGravity == Gravity.NO_GRAVITY) {
                throw new IllegalArgumentException("are you ok?");
            }
            return new ArrowPopupDrawable(this);
        }

        /**
         * 设置箭头在边上的对齐位置
         *
         * @param arrowGravity 箭头在边上的对齐位置
         * @return 创建者模式返回本身
         */
        public Builder setArrowGravity(int arrowGravity) {
            // Converts START/END into LEFT/RIGHT for the current layout direction. Plain CENTER is
            // then narrowed by the stored side: vertical centring for a LEFT or RIGHT side,
            // horizontal centring for a TOP or BOTTOM side. With no side set yet, CENTER stays
            // CENTER and is rejected below.
            arrowGravity = Gravity.getAbsoluteGravity(arrowGravity, this.context.getResources().getConfiguration().getLayoutDirection());
            if (arrowGravity == Gravity.CENTER) {
                if (this.arrowSide == Gravity.LEFT || this.arrowSide == Gravity.RIGHT) {
                    arrowGravity = Gravity.CENTER_VERTICAL;
                } else if (this.arrowSide == Gravity.TOP || this.arrowSide == Gravity.BOTTOM) {
                    arrowGravity = Gravity.CENTER_HORIZONTAL;
                }
            }
            // Accepts only a single alignment that runs along the chosen edge. LEFT or RIGHT is
            // refused when the arrow is on a vertical side, and TOP or BOTTOM when it is on a
            // horizontal side. Combined values such as TOP|LEFT fall to the default case and
            // throw.
            switch (arrowGravity) {
                case Gravity.CENTER_HORIZONTAL:
                    break;
                case Gravity.CENTER_VERTICAL:
                    break;
                case Gravity.RIGHT:
                case Gravity.LEFT:
                    if (this.arrowSide == Gravity.LEFT || this.arrowSide == Gravity.RIGHT) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                    break;
                case Gravity.BOTTOM:
                case Gravity.TOP:
                    if (this.arrowSide == Gravity.TOP || this.arrowSide == Gravity.BOTTOM) {
                        throw new IllegalArgumentException("are you ok?");
                    }
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }
            this.arrowGravity = arrowGravity;
            return this;
        }

        /**
         * Builds the drawable (which can throw, as build does) and sets it as the view's
         * background. It then pads the view for the shadow and arrow, but only when all four
         * existing paddings are zero, so padding the caller already set is left alone. For
         * example, shadow 4, width 12 and side TOP give padding left 4, top 16, right 4, bottom 4.
         */
        public void attachTo(View view) {
            view.setBackground(build());
            if ((this.shadowRadius > 0 || arrowWidth > 0)
                    && (view.getPaddingTop() == 0 && view.getPaddingBottom() == 0 && view.getPaddingLeft() == 0 && view.getPaddingRight() == 0)
            ) {
                view.setPadding(shadowRadius + (arrowSide == Gravity.LEFT ? arrowWidth : 0),
                        shadowRadius + (arrowSide == Gravity.TOP ? arrowWidth : 0),
                        shadowRadius + (arrowSide == Gravity.RIGHT ? arrowWidth : 0),
                        shadowRadius + (arrowSide == Gravity.BOTTOM ? arrowWidth : 0));
            }
        }

        /**
         * 设置箭头在哪一条边上
         *
         * @param arrowSide 箭头在哪一条边上
         * @return 创建者模式返回本身
         */
        public Builder setArrowSide(int arrowSide) {
            // Resolves START/END against the layout direction and then accepts exactly one of the
            // four edges; anything else, including 0 or combined values, throws and leaves the old
            // side in place.
            arrowSide = Gravity.getAbsoluteGravity(arrowSide, this.context.getResources().getConfiguration().getLayoutDirection());

            switch (arrowSide) {
                case Gravity.TOP:
                case Gravity.BOTTOM:
                case Gravity.LEFT:
                case Gravity.RIGHT:
                    this.arrowSide = arrowSide;
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param backgroundColor 背景颜色
         * @return 创建者模式返回本身
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * A radius of 0 or less turns off the shadow pass in draw and the inset in onBoundsChange.
         */
        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }
    }
}
