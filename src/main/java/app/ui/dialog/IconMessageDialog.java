/*
 * Shows an icon and a message that close on their own after duration milliseconds. create refuses
 * to build unless setIcon and setMessage have both supplied content. When the dialog shows, onShow
 * schedules run, which dismisses it only if it is still showing.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

import com.hjq.base.BaseDialog;

/**
 * 显示消息，并带有倒计时的对话框
 */
public final class IconMessageDialog extends BaseDialog.Builder<IconMessageDialog>
        implements Runnable, BaseDialog.OnShowListener {

    public final TextView messageView;
    public final ImageView iconView;

    /**
     * Read only when the dialog shows, so setDuration must be called before show to have an
     * effect.
     */
    public int duration = 2000;

    /**
     * Dimming and cancel are off, so only the timed run() closes this dialog.
     */
    public IconMessageDialog(Context context) {
        super(context);
        setContentView(R.layout.toast_icon_dialog);
        setAnimStyle(android.R.style.Animation_Toast);
        setBackgroundDimEnabled(false);
        setCancelable(false);

        messageView = findViewById(R.id.tv_icon_message);
        iconView = findViewById(R.id.iv_icon_image);

        addOnShowListener(this);
    }

    @Override
    public BaseDialog create() {
        // 一定要在调用父类的 create 方法前检查参数
        if (iconView.getDrawable() == null) {
            // Throws IllegalArgumentException, so a missing icon or an empty message fails at
            // create rather than at show.
            throw new IllegalArgumentException("The display type must be specified");
        }

        if (TextUtils.isEmpty(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }

        return super.create();
    }

    public IconMessageDialog setMessage(CharSequence id) {
        messageView.setText(id);
        return this;
    }

    @Override
    public void onShow(BaseDialog dialog) {
        postDelayed(this, duration);
    }

    @Override
    public void run() {
        // Skips the dismiss if the dialog was already closed some other way before the delay ran
        // out.
        if (isShowing()) {
            dismiss();
        }
    }

    public IconMessageDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public IconMessageDialog setIcon(int id) {
        iconView.setImageResource(id);
        return this;
    }

}
