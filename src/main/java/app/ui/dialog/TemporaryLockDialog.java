/*
 * A dialog builder with a scale animation and confirm, cancel and close views; touching outside it
 * does not cancel it. Its message is an HTML line styled with font colours and built from a lock
 * duration in minutes. Confirm and cancel both dismiss the dialog and then call the listener's
 * onConfirm or onCancel. Close only dismisses.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;


public final class TemporaryLockDialog extends BaseDialog.Builder<TemporaryLockDialog> {
    public final TextView titleView;
    public final TextView messageView;
    public final Button confirmButton;
    public final Button cancelButton;
    public final ImageView mCloseView;

    /**
     * Optional; while it is null, confirm and cancel only dismiss the dialog.
     */
    public DialogListener listener;

    public TemporaryLockDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_temporary_locking);

        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.titleView);
        messageView = findViewById(R.id.messageView);
        confirmButton = findViewById(R.id.confirmButton);
        cancelButton = findViewById(R.id.cancelButton);
        mCloseView = findViewById(R.id.closeIconView);

        setOnClickListener(mCloseView, confirmButton, cancelButton);
    }

    public TemporaryLockDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The minutes text goes inside the red font tag, followed by the minutes unit; Html.fromHtml
     * turns each tag into coloured text. Calling this again replaces the whole message.
     */
    public TemporaryLockDialog setLockMinutes(String minutes) {
        // lock minutes
        String lockHint = "<font color='#666666'>2.若临时锁车超过</font>" +
                "<font color='#E51A2D'>" +
                minutes +
                "分钟</font><font color='#666666'>，将自动结束订单；</font>";
        messageView.setText(Html.fromHtml(lockHint));
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }else if (v == confirmButton) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        }else if (v == mCloseView) {
            dismiss();
        }
    }
}
