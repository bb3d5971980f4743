/*
 * Builds a coupon description dialog with a title, a message and two ways out. The confirm button
 * dismisses and then calls CardDescListener.onConfirm; the close icon only dismisses and notifies
 * no one.
 */
package app.user.core.ui.dialog;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

/**
 * 卡券说明弹窗：名称与说明文字，确定后交给监听器继续购买，关闭按钮只关闭
 */
public final class CardDescDialog extends BaseDialog.Builder<CardDescDialog> {

    public final TextView titleView;
    public final TextView messageView;
    public final TextView confirmView;
    public final ImageView closeView;
    /**
     * Optional; without a listener, confirm just closes the dialog, the same as the close icon.
     */
    public CardDescListener listener;

    public CardDescDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_card_desc);
        setAnimStyle(AnimAction.ANIM_SCALE);

        titleView = findViewById(R.id.tv_card_desc_title);
        messageView = findViewById(R.id.tv_card_desc_message);
        confirmView = findViewById(R.id.tv_card_desc_confirm);
        closeView = findViewById(R.id.iv_card_desc_close);

        setOnClickListener(confirmView, closeView);
    }

    /**
     * Takes only a String while setMessage takes any CharSequence, so styled text can be used in
     * the message but not the title.
     */
    public CardDescDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CardDescDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public CardDescDialog setListener(CardDescListener listener) {
        this.listener = listener;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        } else if (v == closeView) {
            // Close tells the listener nothing, so the caller cannot tell a close from the dialog
            // simply going away.
            dismiss();
        }
    }
}
