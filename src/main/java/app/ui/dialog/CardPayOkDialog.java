/*
 * Builds a scale-animated dialog that reports a finished payment. The constructor inflates the
 * layout, starts the status view in its processing state and schedules the switch to finished.
 * setAmount fills in the title. A click on either button dismisses the dialog, then hands it to
 * the optional PayDialogListener.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.widget.MyAliPayView;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.base.action.HandlerAction;

@SuppressWarnings("unused")
public final class CardPayOkDialog extends BaseDialog.Builder<CardPayOkDialog> {

    /**
     * Optional; when it is null, a click still dismisses the dialog but nothing is notified.
     */
    public PayDialogListener listener;

    public final TextView titleView;
    public final TextView okButton;
    public final TextView cancelButton;
    public final MyAliPayView statusView;

    public CardPayOkDialog(Context context) {
        super(context);

        setContentView(R.layout.card_pay_ok_dialog);
        setAnimStyle(AnimAction.ANIM_SCALE);

        titleView = (TextView) findViewById(R.id.dasboard_top_switch);
        okButton = (TextView) findViewById(R.id.tv_ui_ok);
        cancelButton = (TextView) findViewById(R.id.tv_ui_cancel);
        statusView = (MyAliPayView) findViewById(R.id.aliPayView);
        statusView.setStatus(MyAliPayView.State.STATUS_PROCESS);
        // Switch the payment animation to its finished state after a short delay
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 1200 ms delay counts from construction, not from when the dialog is shown,
                // so a builder that is shown later may already show the finished state.
                statusView.setStatus(MyAliPayView.State.STATUS_FINISH);
            }
        }, 1200);
        setOnClickListener(okButton, cancelButton);
    }

    public CardPayOkDialog setListener(PayDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("SetTextI18n")
    public CardPayOkDialog setAmount(String amount) {
        // The amount goes in exactly as given, e.g. setAmount("12.5") gives 成功支付12.5元.
        titleView.setText("成功支付" + amount + "元");
        return this;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == okButton) {
            // Dismissal comes first, so the listener receives a dialog that is already closing.
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        } else if (v == cancelButton) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }
}
