/*
 * Reports the soft keyboard's height for one activity by measuring, on every global layout, how
 * much of the root view the visible window frame leaves uncovered. It fires the height callback
 * once each time the keyboard appears and the hidden callback once each time it goes away. It
 * registers itself for lifecycle events at construction and detaches itself, clearing its
 * references, when that activity is destroyed.
 */
package app.util.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 键盘高度提供器
 */
public final class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {

    public interface KeyboardListener {

        /**
         * 键盘高度发生改变
         *
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardHeightChanged(int keyboardHeight);

        /**
         * 键盘隐藏了
         */
        void onKeyboardHidden();
    }

    /**
     * 状态栏高度
     */
    public int statusBarHeight;

    /**
     * 当前页面
     */
    public Activity activity;

    /**
     * 键盘监听对象
     */
    public KeyboardListener listener;

    /**
     * 根View对象
     */
    public View contentView;

    /**
     * 是否显示键盘
     */
    public boolean keyboardShown;

    /**
     * The activity's layout must already be set, since the content view is looked up and observed
     * right away.
     */
    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
        this.contentView = activity.findViewById(android.R.id.content);
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Looks up the platform's status bar height dimen by name; if it is not found, the height
        // stays 0 and nothing is subtracted later.
        int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    public static KeyboardHeightProvider create(Activity activity) {
        return new KeyboardHeightProvider(activity);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the root height. For
     * example, with a root of 2000 and a visible frame of 1200, the height is 800, which is above
     * 500. A non-fullscreen window then reports 800 minus the status bar, say 60, which is 740.
     */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // The uncovered height also includes system bars, which is why non-fullscreen windows
        // subtract the status bar below.
        int keyboardHeight = contentView.getRootView().getHeight() - (rect.bottom - rect.top);
        // keyboardShown is set before the listener check, so a show that happens with no listener
        // is not reported again later.
        if (!keyboardShown && keyboardHeight > contentView.getRootView().getHeight() / 4) {
            keyboardShown = true;
            // 是否全屏显示
            boolean visible = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (visible) {
                if (listener == null) {
                    return;
                }
                listener.onKeyboardHeightChanged(keyboardHeight);
            } else {
                if (listener == null) {
                    return;
                }
                listener.onKeyboardHeightChanged(keyboardHeight - statusBarHeight);
            }
        } else if (keyboardShown && keyboardHeight < contentView.getRootView().getHeight() / 4) {
            // A height exactly equal to a quarter of the root matches neither branch, so the state
            // does not change at that boundary.
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Only the activity this provider was built for triggers cleanup. Cleanup unregisters the
     * lifecycle callback, removes the layout listener and drops the activity, view and listener so
     * they are not held after destruction.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.activity = null;
            this.contentView = null;
            this.listener = null;
        }
    }
}
