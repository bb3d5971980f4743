package app.ui.drawable;

import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import j.a.a.b;
import j.a.a.d_2;

/**
 * 骨架 工厂
 *
 */
public class SkeletonFactory {
    /**
     * 构建特定的骨架
     * 如果特有的骨架生产函数不存在，则使用默认的骨架生产函数
     */
    public static d_2 buildShimmer(View view) {
        // A null view returns null rather than a builder result.
        if (view == null) return null;
        final int grayColor = Color.parseColor("#dddddd");
        d_2 shimmer = null;
        d_2.b builder;

        switch (view.getId()) {
            // These ids share the shimmer built with the 5.0F argument, which is the same as the
            // default branch.
            case 2131231935:
            case 2131231826:
            case 2131231940:
            case 2131231862:
            case 2131231915:
            case 2131230930:
            case 2131231964:
            case 2131231780:


                builder = new d_2.b();
                builder.a(view);
                builder.a(new b(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        5.0F, 1000, new LinearInterpolator()));
                shimmer = builder.a();
                break;
            //圆形
            case 2131231180:
                builder = new d_2.b();
                builder.a(view);
                builder.a(ShapeDrawables.createCircleDrawable(grayColor));
                shimmer = builder.a();
                break;


            case 2131231198:
                builder = new d_2.b();
                builder.a(view);
                // Same colors and 1000 duration as the other branches, but built with the
                // constructor that has no float argument.
                builder.a(new b(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        1000, new LinearInterpolator()));
                shimmer = builder.a();
                break;
            //默认骨架
            default:
                builder = new d_2.b();
                builder.a(view);
                builder.a(new b(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        5.0F,
                        1000,
                        new LinearInterpolator()));
                shimmer = builder.a();
                break;
        }
        return shimmer;
    }
}
