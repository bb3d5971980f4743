/*
 * Drives the status overlay of a HintView. Each helper fetches the view's HintLayout and either
 * hides it or shows it with an icon or animation, a hint text and a click listener. Resource-based
 * helpers resolve ids through the layout's context and hand off to the view's showIconHint or
 * showDrawableHint. showHint and showAnimation write to the layout directly.
 */
package app.hint;

import com.daldebex.usergochoose.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.daldebex.usergochoose.widget.HintLayout;

public final class HintHelper {

    public static void hideHint(HintView view) {
        HintLayout layout = view.getLayout();

        // The null check lets this run when getLayout returns null, and hide is skipped when the
        // layout is already hidden.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    public static void showAnimation(HintView view, int animation) {
        HintLayout layout = view.getLayout();

        layout.show();
        layout.setAnim(animation);
        // Clearing the hint and the listener stops the text or retry action of an earlier error
        // hint from staying on the animation.
        layout.setHint("");
        layout.setOnClickListener(null);
    }

    public static void showHintWithAction(HintView view, int iconRes, int hintRes, View.OnClickListener listener) {
        Context context = view.getLayout().getContext();
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        CharSequence hint = context.getString(hintRes);

        view.showDrawableHint(icon, hint, listener);
    }

    public static void showHint(HintView view, Drawable icon, CharSequence hint, View.OnClickListener listener) {
        HintLayout layout = view.getLayout();

        layout.show();
        layout.setIcon(icon);
        layout.setHint(hint);
        layout.setOnClickListener(listener);
    }

    public static void showNetworkHint(HintView view, View.OnClickListener listener) {
        Context context = view.getLayout().getContext();

        ConnectivityManager manager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        int iconRes = R.drawable.hint_error_ic;
        // Starts from the request-error icon and text; if no ConnectivityManager is available,
        // these defaults are kept.
        int hintRes = R.string.hint_layout_error_request;

        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();

            // no active connection: show the offline icon and text
            if (info == null || !info.isConnected()) {
                iconRes = R.drawable.hint_nerwork_ic;
                hintRes = R.string.hint_layout_error_network;
            }
        }
        view.showIconHint(iconRes, hintRes, listener);
    }

    public static void showEmpty(HintView view) {
        view.showIconHint(R.drawable.hint_empty_ic, R.string.hint_layout_no_data, (View.OnClickListener) null);
    }

    public static void showIcon(HintView view) {
        view.setIconRes(R.raw.loading);
    }
}
