/*
 * Builds a non-cancelable face-verification failure dialog for a failure count given by the
 * caller. From two failures on, the message asks for the ID digits instead. Retry dismisses and
 * passes the count to the callback's onSelect so the caller can pick the next step; exit dismisses
 * and calls onCancel.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

/**
 * 人脸识别失败提示。重试把失败次数交给回调的 onSelect，退出调用 onCancel；两者都先关闭对话框
 */
public final class StepFailDialog extends BaseDialog.Builder<StepFailDialog> {

    /**
     * The caller's failure count. It is never changed here; it only selects the message and is
     * passed back to onSelect.
     */
    public final int count;
    public final TextView messageView;
    public final TextView cancelView;
    public final TextView retryView;
    public DialogCallback callback;

    public StepFailDialog(Context context, int count) {
        super(context);
        setContentView(R.layout.dialog_step_fail);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.count = count;

        messageView = findViewById(R.id.tv_step_fail_message);
        cancelView = findViewById(R.id.tv_step_fail_cancel);
        retryView = findViewById(R.id.tv_step_fail_retry);
        // E.g. count 1 keeps the layout's message, while count 2 or more shows the prompt for the
        // ID digits.
        if (count >= 2) {
            messageView.setText("人脸验证多次未通过，请输入身份证号后六位完成验证");
        }

        setOnClickListener(cancelView, retryView);
    }

    public StepFailDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Passing the count lets one callback tell a first retry from a later one without keeping
        // its own counter.
        if (v == retryView) {
            dismiss();
            if (callback != null) {
                callback.onSelect(getDialog(), count);
            }
        } else if (v == cancelView) {
            dismiss();
            if (callback != null) {
                callback.onCancel(getDialog());
            }
        }
    }
}
