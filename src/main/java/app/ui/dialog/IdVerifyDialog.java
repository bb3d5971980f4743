/*
 * Builds a non-cancelable dialog where the user types the last six digits of an ID number, which
 * are handed to a TextCallback. Confirm passes the trimmed text while the dialog stays open, so
 * the callback must dismiss it itself once the check is done. Cancel dismisses first and then
 * notifies. The dialog's show event is also forwarded to the callback.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;

/**
 * 输入身份证号后六位的验证框。确定只把输入交给回调，是否关闭由回调决定；取消先关闭再回调
 */
public final class IdVerifyDialog extends BaseDialog.Builder<IdVerifyDialog>
        implements BaseDialog.OnShowListener {

    public final EditText inputView;
    public final TextView cancelView;
    public final TextView confirmView;
    public TextCallback callback;

    public IdVerifyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_id_verify);
        setAnimStyle(AnimAction.ANIM_SCALE);
        // Back and outside touches are both off, so the buttons and the callback's own dismissal
        // are how the dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        inputView = findViewById(R.id.et_id_verify_input);
        cancelView = findViewById(R.id.tv_id_verify_cancel);
        confirmView = findViewById(R.id.tv_id_verify_confirm);

        setOnClickListener(cancelView, confirmView);
        addOnShowListener(this);
    }

    public IdVerifyDialog setCallback(TextCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onShow(BaseDialog dialog) {
        // The show listener was added in the constructor, so a callback set at any point before
        // show still receives onShow.
        if (callback != null) {
            callback.onShow(dialog);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            if (callback != null) {
                // Trimmed so stray spaces around the digits are not passed on; no length or digit
                // check is done here.
                callback.onConfirm(getDialog(), inputView.getText().toString().trim());
            }
        } else if (v == cancelView) {
            dismiss();
            if (callback != null) {
                callback.onCancel(getDialog());
            }
        }
    }
}
