/*
 * Shows a fixed, non-cancellable prompt whose title and message depend on status, and sends the
 * recharge button to a recharge screen. The constructor fills the text once from status and
 * amount. onClick reads the same two fields, so both must be right at construction. Status 1 is a
 * low-balance case and status 2 a missing-deposit case.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.ui.activity.RechargeActivity;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class BalanceDialog extends BaseDialog.Builder<BalanceDialog> {

    public final Button rechargeButton;
    public final TextView titleView,messageView;
    public final int status;
    public double amount;
    public final Context context;

    @SuppressLint("SetTextI18n")
    public BalanceDialog(Context context, int status, double amount) {
        super(context);
        setContentView(R.layout.dialog_balance);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);
        this.status = status;
        this.amount = amount;
        this.context = context;

        rechargeButton = findViewById(R.id.btn_balance_recharge);
        titleView = findViewById(R.id.tv_balance_title);
        messageView = findViewById(R.id.tv_balance_message);

        setOnClickListener(rechargeButton);

        // Any status other than 1 or 2 leaves the layout's own texts in place, and onClick then
        // ignores the button.
        switch (this.status) {
            case 1:
                titleView.setText("余额不足");
                // amount is a double, so an amount of 10 is shown as 10.0.
                messageView.setText("亲爱的骑士：\n请保持您的余额充足，低于"+amount+"元时我们将暂时无法为您提供服务");
                break;
            case 2:
                titleView.setText("尚未充值押金");
                messageView.setText("亲爱的骑士：\n使用车辆前请充值车辆押金，订单支付完成后随时可退");
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v == rechargeButton){
            if (this.status==1){
                RechargeActivity.start(this.context, "0");
                BalanceDialog.this.dismiss();
            } else if (this.status == 2) {
                BalanceDialog.this.dismiss();
                RechargeDialog dialog = new RechargeDialog(this.context);
                dialog.setDialogType(2);
                dialog.setAmount(this.amount+"");
                dialog.show();
            }
        }
    }
}
