/*
 * Contract for a screen that shows status hints in a HintLayout; HintHelper calls getLayout,
 * showIconHint, showDrawableHint and setIconRes on it.
 */
package app.hint;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.daldebex.usergochoose.widget.HintLayout;

public interface HintView {

    void showIconHint(int iconRes, int hintRes, View.OnClickListener listener);

    void showDrawableHint(Drawable icon, CharSequence hint, View.OnClickListener listener);

    void setRetryListener(View.OnClickListener listener);

    void hide();

    void reset();

    void setIconRes(int iconRes);

    HintLayout getLayout();

    void refresh();
}
