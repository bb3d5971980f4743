/*
 * Shows a non-cancellable notice that service is blocked, either for good (code 0) or until a
 * given day. The confirm button or the icon closes it. Both branches set the same icon; only the
 * message differs.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

public final class BlacklistDialog extends BaseDialog.Builder<BlacklistDialog> {

    public final Button confirmButton;
    public final TextView titleView;
    public final ImageView iconView;

    @SuppressLint("SetTextI18n")
    public BlacklistDialog(Context context, int code, String days) {
        super(context);
        setContentView(R.layout.dialog_blacklist);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.tv_black_title);
        confirmButton = findViewById(R.id.btn_black_confirm);
        iconView = findViewById(R.id.iv_dialog_close);

        // The icon view also acts as a close target, so both views are registered and onClick
        // treats them the same.
        setOnClickListener(confirmButton,iconView);

        switch (code) {
            case 0:
                iconView.setImageResource(R.mipmap.jinyong);
                titleView.setText("亲爱的骑士：\n因您违反了《畅行聚合平台用户协议》，我们已停止为您提供出行服务");
                break;
            // Every nonzero code, including negatives, takes this branch. days is pasted in as
            // given, so a null days prints as null.
            default:
                iconView.setImageResource(R.mipmap.jinyong);
                titleView.setText("亲爱的骑士：\n因您违反了《畅行聚合平台用户协议》，我们将于"+days+"日前暂时停止为您提供出行服务");
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if(v == confirmButton ||  v == iconView){
            BlacklistDialog.this.dismiss();
        }
    }
}
