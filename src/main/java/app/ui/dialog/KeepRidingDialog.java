/*
 * Builds a ride-duration prompt that a touch outside it cannot close. setDurationTip and
 * showHelmetTip fill in its text. A tap on either button dismisses it and, if a RideDialogListener
 * is set, reports confirm for flButton or cancel for frButton.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

@SuppressWarnings("unused")
public final class KeepRidingDialog extends BaseDialog.Builder<KeepRidingDialog> {

    public RideDialogListener listener;
    public final TextView contentView;
    public final Button flButton;
    public final Button frButton;
    public final TextView tv_return_helmet_prompt;
    public final TextView titleView;

    public KeepRidingDialog(Context context) {
        super(context);

        setContentView(R.layout.keep_riding_dialog);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.dasboard_top_switch);
        contentView = (TextView) findViewById(R.id.tv_content);
        // flButton acts as the confirm button and frButton as the cancel one, matching the
        // branches in onClick.
        flButton = (Button) findViewById(R.id.rl_ui_ok);
        frButton = (Button) findViewById(R.id.rl_ui_cancel);
        tv_return_helmet_prompt = (TextView) findViewById(R.id.tv_return_helmet_prompt);
        setOnClickListener(flButton, frButton);
    }

    public KeepRidingDialog showHelmetTip(int showType,String money) {
        // Only showType 1 shows the helmet prompt; any other value, such as 0 or 2, hides it with
        // GONE so it takes no layout space. money goes in as given, so "5" yields a fee of 5元.
        if(showType==1){
            tv_return_helmet_prompt.setVisibility(View.VISIBLE);
            tv_return_helmet_prompt.setText("归还头盔：\n还车前记得先归还头盔哦，若超时自动结束订单60S内仍没有归还头盔，平台将收取"+money+"元头盔未还费用");
        }else{
            tv_return_helmet_prompt.setVisibility(View.GONE);
        }
        return this;
    }

    public KeepRidingDialog setListener(RideDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("SetTextI18n")
    public KeepRidingDialog setDurationTip(int riding,int close) {
        // E.g. riding 30 and close 5 tell the rider the ride has reached 30 minutes and the order
        // ends by itself after 5 more minutes unless they confirm.
        contentView.setText(
                "您使用的车辆骑行时间已达到" + riding + "分钟，"
                + "如果继续骑行，请确定；否则将于" + close + "分钟后自动结束订单");
        return this;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == frButton) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        } else if (v == flButton) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        }
    }
}
