/*
 * Chooses the placeholder drawable Broccoli draws over a view while content loads, keyed on the
 * view's id: a shimmering gray gradient for most ids, a plain gray circle for one raw id, and a
 * gradient built without the float argument for skeleton_1. A null view yields null; every other
 * view gets a parameter bound to it.
 */
package app.ui.drawable;

import com.daldebex.usergochoose.R;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

/**
 * 骨架 工厂
 *
 */
public class SkeletonFactory {
    /**
     * 构建特定的骨架
     * 如果特有的骨架生产函数不存在，则使用默认的骨架生产函数
     */
    public static PlaceholderParameter buildShimmer(View view) {
        if (view == null) return null;
        // Same gray as the gradient start color; used only by the circle branch.
        final int grayColor = Color.parseColor("#dddddd");
        PlaceholderParameter shimmer = null;
        PlaceholderParameter.Builder builder;

        switch (view.getId()) {
            // These raw ids build exactly the same drawable as the default branch, so removing
            // them would not change their result.
            case 2131231935:
            case 2131231826:
            case 2131231940:
            case 2131231862:
            case 2131231915:
            case 2131230930:
            case 2131231964:
            case 2131231780:


                builder = new PlaceholderParameter.Builder();
                builder.setView(view);
                builder.setDrawable(new BroccoliGradientDrawable(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        5.0F, 1000, new LinearInterpolator()));
                shimmer = builder.build();
                break;
            //圆形
            case 2131231180:
                builder = new PlaceholderParameter.Builder();
                builder.setView(view);
                builder.setDrawable(ShapeDrawables.createCircleDrawable(grayColor));
                shimmer = builder.build();
                break;


            // Unlike the other gradient branches, this constructor call passes no 5.0F value, only
            // the two colors, 1000 and the interpolator.
            case R.id.skeleton_1:
                builder = new PlaceholderParameter.Builder();
                builder.setView(view);
                builder.setDrawable(new BroccoliGradientDrawable(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        1000, new LinearInterpolator()));
                shimmer = builder.build();
                break;
            //默认骨架
            default:
                builder = new PlaceholderParameter.Builder();
                builder.setView(view);
                builder.setDrawable(new BroccoliGradientDrawable(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        5.0F,
                        1000,
                        new LinearInterpolator()));
                shimmer = builder.build();
                break;
        }
        return shimmer;
    }
}
