/*
 * Builds a dialog from dialog_cancellation_hint with a scale animation that ignores touches
 * outside it, and routes its two text buttons through onClick. Cancel dismisses the dialog here;
 * confirm passes the dialog to the HintDialogListener without dismissing it, so the listener
 * decides when it closes.
 */
package core.user.app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

/**
 * 注销账号前的确认提示。取消只关闭；确定交给监听器，由它关闭对话框并继续
 */
public final class HintDialog extends BaseDialog.Builder<HintDialog> {

    public final TextView cancelView;
    public final TextView confirmView;
    public HintDialogListener listener;

    public HintDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_cancellation_hint);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        cancelView = findViewById(R.id.tv_cancellation_hint_cancel);
        confirmView = findViewById(R.id.tv_cancellation_hint_confirm);

        setOnClickListener(cancelView, confirmView);
    }

    public HintDialog setListener(HintDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            if (listener != null) {
                // With no listener set, confirm does nothing and the dialog stays open.
                listener.onConfirm(getDialog());
            }
        } else if (v == cancelView) {
            dismiss();
        }
    }
}
