/*
 * Keeps a main view enabled only while every registered text view is non-empty. The builder
 * collects the text views and the main view. build attaches one manager as the TextWatcher of
 * every view and sets the first state. From then on, each text change re-runs notifyChanged.
 */
package app.client.core.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框监听：所有输入框都有内容时才启用主控件（例如提交按钮）
 */
public final class InputTextManager implements TextWatcher {

    /**
     * Must be non-null, because notifyChanged calls setEnabled on it on every path.
     */
    private final View mainView;
    private final List<TextView> views;

    private InputTextManager(View mainView, List<TextView> views) {
        this.mainView = mainView;
        this.views = views;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * 根据输入框内容刷新主控件的启用状态
     */
    public void notifyChanged() {
        for (TextView view : views) {
            // Stops at the first empty view. With no views at all, the loop does nothing and the
            // main view ends up enabled.
            if (TextUtils.isEmpty(view.getText())) {
                mainView.setEnabled(false);
                return;
            }
        }
        mainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mainView;
        private final List<TextView> views = new ArrayList<>();

        public Builder addView(TextView view) {
            views.add(view);
            return this;
        }

        public Builder setMainView(View view) {
            mainView = view;
            return this;
        }

        /**
         * 开始监听，并立即按当前内容设置主控件状态
         */
        public InputTextManager build() {
            InputTextManager manager = new InputTextManager(mainView, views);
            for (TextView view : views) {
                view.addTextChangedListener(manager);
            }
            // Sets the state for text already present, since no watcher fires until the next edit.
            manager.notifyChanged();
            return manager;
        }
    }
}
