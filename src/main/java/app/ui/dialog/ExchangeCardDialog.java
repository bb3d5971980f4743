/*
 * Shows a card exchange dialog that cannot be cancelled, with a confirm button and a close icon.
 * Both controls go through onClick to a DialogClickListener. It looks up its title, message and
 * confirm views by the riding dialog's view ids inside its own layout.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class ExchangeCardDialog extends BaseDialog.Builder<ExchangeCardDialog> {

    public final TextView titleView;
    public final TextView messageView;
    public final Button confirmButton;
    public DialogClickListener listener;
    public final ImageView closeButton;

    public ExchangeCardDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exchange_card);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.tv_dialog_riding_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_riding_message);
        confirmButton = (Button) findViewById(R.id.btn_dialog_riding_confirm);
        closeButton = (ImageView) findViewById(R.id.ic_exchange_success_close);
        setOnClickListener(closeButton, confirmButton);
    }

    public ExchangeCardDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the dialog, so it stays open unless the listener closes it in
        // onNegative.
        if (v == confirmButton) {
            if (listener != null) {
                listener.onNegative(this.getDialog());
            }
        } else if (v == closeButton) {
            dismiss();
            if (listener != null) {
                listener.onPositive(this.getDialog());
            }
        }
    }

}
