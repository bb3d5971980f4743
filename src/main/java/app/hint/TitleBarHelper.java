/*
 * Static helpers behind TitleBarHost: a depth-first search for the first TitleBar in a view tree,
 * and title setters that do nothing when the host has no title bar. Nested groups are searched
 * through host.findTitleBar, so the host's implementation decides how recursion proceeds.
 */
package app.hint;

import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.TitleBar;

public final class TitleBarHelper {

    public static void onViewAdded(TitleBarHost host, View child) {

    }

    public static void onViewRemoved(TitleBarHost host, View child) {

    }

    public static void onViewUpdated(TitleBarHost host, View child) {

    }

    public static TitleBar findTitleBar(TitleBarHost host, ViewGroup group) {
        TitleBar titleBar = null;

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            if (child instanceof TitleBar) {
                titleBar = (TitleBar) child;
            } else if (child instanceof ViewGroup) {
                titleBar = host.findTitleBar((ViewGroup) child);
            }
            // Stops at the first match in child order; a nested group that returns null lets the
            // loop go on to later siblings.
            if (titleBar != null) {
                break;
            }
        }
        return titleBar;
    }

    public static void setTitleRes(TitleBarHost host, int titleRes) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setTitle(titleRes);
        }
    }

    public static void setTitleText(TitleBarHost host, CharSequence titleStr) {
        if (host.getTitleBar() != null) {
            host.getTitleBar().setTitle(titleStr);
        }
    }
}
