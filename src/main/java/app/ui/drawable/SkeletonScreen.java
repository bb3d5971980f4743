/*
 * Shows placeholders on a screen's views while its data loads. show asks SkeletonFactory for a
 * shimmer placeholder per view id, adds the results to one Broccoli instance and displays them;
 * hide removes them all.
 */
package app.ui.drawable;

import android.app.Activity;
import android.view.View;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.PlaceholderParameter;

/**
 * 页面骨架：数据到来前在指定控件上显示 SkeletonFactory 的占位，数据到来后移除
 */
public final class SkeletonScreen {

    /**
     * A single instance shared by show and hide, so hide removes what earlier show calls added.
     */
    private final Broccoli broccoli = new Broccoli();

    /**
     * 在这些 id 的控件上显示骨架占位，找不到的 id 跳过
     */
    public void show(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            PlaceholderParameter parameter = SkeletonFactory.buildShimmer(view);
            // A null result from the factory is skipped rather than added.
            if (parameter != null) {
                broccoli.addPlaceholder(parameter);
            }
        }
        broccoli.show();
    }

    /**
     * 移除全部骨架占位，控件恢复原样
     */
    public void hide() {
        broccoli.removeAllPlaceholders();
    }
}
