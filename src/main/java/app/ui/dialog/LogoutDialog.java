/*
 * Logout prompt with confirm and cancel buttons. Both buttons close the dialog, and only confirm
 * also notifies the ConfirmListener2, if one is set. Tapping outside closes it as well, without
 * any callback.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;


public final class LogoutDialog extends BaseDialog.Builder<LogoutDialog> {

    public ConfirmListener2 listener;

    public final Button confirmButton;
    public final Button cancelButton;

    public LogoutDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_logout_prompt);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(true);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // One onClick handles both buttons, telling them apart by comparing the view.
        setOnClickListener(confirmButton, cancelButton);
    }

    public LogoutDialog setListener(ConfirmListener2 listener) {
        this.listener = listener;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Confirm runs dismiss() before the listener, so dismiss() still runs when no listener has been
            // set.
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        } else if (v == cancelButton) {
            // Cancel only closes the dialog and gives no callback.
            dismiss();
        }
    }
}
