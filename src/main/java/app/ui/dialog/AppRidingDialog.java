/*
 * Builds a riding-alert dialog whose title and message come from a numeric state, with an optional
 * helmet tip line below them. Call setLimitAmount before setState, because state 3 reads
 * limitAmount into its message. Both buttons dismiss the dialog and then report to a
 * ConfirmListener.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class AppRidingDialog extends BaseDialog.Builder<AppRidingDialog> {

    public final TextView titleView;
    public final TextView messageView;
    public final Button cancelButton;
    public final Button confirmButton;
    public final TextView tipView;
    public ConfirmListener listener;
    /**
     * Stays 0 until setState is called, and only the values 3, 4 and 5 change the texts.
     */
    public int state = 0;

    public AppRidingDialog setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
        return this;
    }

    /**
     * Read only when setState(3) builds its message, so changing it later does not update text
     * already shown.
     */
    public String limitAmount = "";

    public int getState() {
        return state;
    }

    public AppRidingDialog setState(int state) {
        this.state = state;
        // Any other value is stored, but the previous title and message stay in place.
        if (state == 3) {
            titleView.setText("车辆费用已透支");
            messageView.setText("亲爱的骑士：\n您的透支额度 " + limitAmount +" 元已被使用完毕，3分钟未充值将会自动结束订单并锁车");
        } else if (state == 4) {
            titleView.setText("钱包余额不足");
            messageView.setText("亲爱的骑士：\n您的余额已使用完毕，3分钟未充值将会自动结束订单并锁车");
        } else if(state == 5){
            titleView.setText("钱包余额不足");
            messageView.setText("亲爱的骑士：\n您本次的充值额度不足以支付本次订单您的车辆即将自动结束订单并锁车");
        }
        return this;
    }

    public AppRidingDialog updateHelmetTip(int state, String money) {
        // Only state 1 shows the tip, with money inserted exactly as given: "5" yields a fee of 5
        // 元. Any other value hides the tip with GONE, so it takes up no space.
        if (state == 1) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("归还头盔：\n还车前记得先归还头盔哦，若超时自动结束订单60S内仍没有归还头盔，平台将收取" + money + "元头盔未还费用");
        } else {
            tipView.setVisibility(View.GONE);
        }
        return this;
    }

    public AppRidingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_riding);
        setAnimStyle(AnimAction.ANIM_SCALE);
        // Back presses and outside touches cannot close it, so the two buttons are the only way
        // out.
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.tv_dialog_riding_title);
        messageView = (TextView) findViewById(R.id.tv_dialog_riding_message);
        cancelButton = (Button) findViewById(R.id.btn_dialog_riding_cancel);
        confirmButton = (Button) findViewById(R.id.btn_dialog_riding_confirm);
        tipView = (TextView) findViewById(R.id.tv_dialog_riding_tip);
        setOnClickListener(cancelButton, confirmButton);
    }

    public AppRidingDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The dialog is dismissed before the callback runs, so the listener receives a dialog
            // that is already closing.
            dismiss();
            if (listener != null) {
                listener.onConfirm2(this.getDialog());
            }
        } else if (v == cancelButton) {
            dismiss();
            if (listener != null) {
                listener.onCancel2(this.getDialog());
            }
        }
    }


}
