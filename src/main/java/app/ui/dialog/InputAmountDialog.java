/*
 * Collects an amount as text and reports it through an optional AmountListener. The confirm button
 * sends the raw input to onConfirm, and the title view serves as the target for onCancel. Either
 * click dismisses the dialog before the callback runs. When the dialog shows, the soft keyboard is
 * asked to open for the input after a delay.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

import com.hjq.base.BaseDialog;

/**
 * 输入金额对话框
 */
public final class InputAmountDialog extends BaseDialog.Builder<InputAmountDialog>
        implements BaseDialog.OnShowListener {

    public final EditText amountInput;
    public final TextView titleView;
    public final Button confirmButton;
    /**
     * May stay null; onClick then only dismisses the dialog and reports nothing.
     */
    public AmountListener callback;

    public InputAmountDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_input_amount);

        amountInput = findViewById(R.id.et_amount_input);

        titleView = findViewById(R.id.tv_amount_title);
        confirmButton = findViewById(R.id.btn_amount_confirm);

        setOnClickListener(titleView, confirmButton);
        addOnShowListener(this);
    }

    public InputAmountDialog setCallback(AmountListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onShow(BaseDialog dialog) {
        // Requests the keyboard 500 ms after show rather than inside onShow itself.
        postDelayed(() -> {
            InputMethodManager imm = getSystemService(InputMethodManager.class);
            // show 第二个参数设置为 0
            imm.showSoftInput(amountInput, 0);
        }, 500);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            InputAmountDialog.this.dismiss();
            if (callback != null) {
                // The text goes over unchecked and unparsed, so an empty field reports an empty
                // string.
                callback.onConfirm(InputAmountDialog.this.getDialog(), amountInput.getText().toString());
            }
        } else if (v == titleView) {
            InputAmountDialog.this.dismiss();
            if (callback != null) {
                callback.onCancel(InputAmountDialog.this.getDialog());
            }
        }
    }
}
