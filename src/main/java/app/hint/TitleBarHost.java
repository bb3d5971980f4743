/*
 * Interface for a screen that owns a TitleBar, sets its title, and also receives its listener
 * callbacks.
 */
package app.hint;

import android.view.ViewGroup;

import com.hjq.bar.TitleBar;

import com.hjq.bar.OnTitleBarListener;

public interface TitleBarHost extends OnTitleBarListener {

    void setTitleRes(int titleRes);

    void setTitleText(CharSequence title);

    TitleBar getTitleBar();

    TitleBar findTitleBar(ViewGroup viewGroup);
}
