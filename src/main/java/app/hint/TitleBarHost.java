package app.hint;

import android.view.ViewGroup;

import com.hjq.bar.TitleBar;

import g.o.a.b;

/**
 * Host that owns an optional title bar and can search for one in its view tree.
 */
public interface TitleBarHost extends b {

    void setTitleRes(int titleRes);

    void setTitleText(CharSequence title);

    TitleBar getTitleBar();

    TitleBar findTitleBar(ViewGroup viewGroup);
}
