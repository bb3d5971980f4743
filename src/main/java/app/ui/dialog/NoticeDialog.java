/*
 * Displays a title and optional content with a close icon. The setters return the builder so calls
 * can be chained, and tapping the icon dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class NoticeDialog extends BaseDialog.Builder<NoticeDialog> {

    public final TextView titleView;
    public final TextView contentView;
    public final ImageView closeButton;

    public NoticeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_notice);
        setAnimStyle(AnimAction.ANIM_SCALE);
        titleView = (TextView) findViewById(R.id.model_title);
        contentView = (TextView) findViewById(R.id.model_content);
        closeButton = (ImageView) findViewById(R.id.model_close);
        setOnClickListener(closeButton);
    }

    public NoticeDialog setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public NoticeDialog setContent(CharSequence content) {
        contentView.setText(content);
        // Null content hides the view completely, while an empty string still leaves it visible.
        contentView.setVisibility(content == null? View.GONE : View.VISIBLE);
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the close icon is registered for clicks, so this is the one click that dismisses
        // the dialog.
        if (view == closeButton) {
            dismiss();
        }
    }
}
