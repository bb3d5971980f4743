/*
 * Builds a generic confirm dialog. The title, message and both button texts are set through
 * chained setters that write straight into the views. A DialogListener receives the choice, and
 * each button dismisses the dialog before notifying it.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

/**
 * 消息确认对话框：标题、内容、确定与取消按钮。两个按钮都先关闭对话框，再通知监听器
 */
public final class MessageDialogBuilder extends BaseDialog.Builder<MessageDialogBuilder> {

    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelView;
    public final TextView confirmView;

    /**
     * Optional; without it both buttons still close the dialog, and the choice goes nowhere.
     */
    public DialogListener listener;

    public MessageDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.dialog_message_confirm);
        setAnimStyle(AnimAction.ANIM_SCALE);

        titleView = findViewById(R.id.tv_message_dialog_title);
        messageView = findViewById(R.id.tv_message_dialog_message);
        cancelView = findViewById(R.id.tv_message_dialog_cancel);
        confirmView = findViewById(R.id.tv_message_dialog_confirm);

        setOnClickListener(cancelView, confirmView);
    }

    /**
     * Writes directly to the view, so the setters work both before and after the dialog is shown.
     */
    public MessageDialogBuilder setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public MessageDialogBuilder setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialogBuilder setConfirm(CharSequence text) {
        confirmView.setText(text);
        return this;
    }

    public MessageDialogBuilder setCancel(CharSequence text) {
        cancelView.setText(text);
        return this;
    }

    public MessageDialogBuilder setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            // Dismissed before the callback, so a listener that opens another dialog or leaves the
            // page finds this one already closed.
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        } else if (v == cancelView) {
            // Cancel follows the same order as confirm: dismiss first, then onCancel with the same
            // dialog.
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }
}
