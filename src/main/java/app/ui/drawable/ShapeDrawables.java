/*
 * Builds a GradientDrawable in code the way a shape XML would, here a solid filled oval of the
 * given color.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * shape/xml 的 动态创建
 */

public class ShapeDrawables {



    public static GradientDrawable createCircleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }


}
