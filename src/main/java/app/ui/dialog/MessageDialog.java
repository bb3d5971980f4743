/*
 * Builds a plain message dialog that cannot be cancelled and does not dim the screen behind it;
 * setMessage fills in its text.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;


/**
 * 弹窗
 * <p>
 */
public final class MessageDialog extends BaseDialog.Builder<MessageDialog>{

    public final TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        setAnimStyle(android.R.style.Animation_Toast);
        setBackgroundDimEnabled(false);
        setCancelable(false);

        messageView = (TextView) findViewById(R.id.tv_message);
    }

    public MessageDialog setMessage(CharSequence message) {
        messageView.setText(message);
        // A null message hides the text view entirely; any other value, even an empty one, shows
        // it.
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }
}
