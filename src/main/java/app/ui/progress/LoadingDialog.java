/*
 * A ProgressDialog with its own layout whose text is set on each show, and which closes on touch
 * by default. show() always writes a fixed loading text, while showMessage writes the caller's
 * text. setDismissable keeps touch dismissal, outside-touch cancel and back-key cancel in step.
 */
package app.ui.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

public class LoadingDialog extends ProgressDialog {
    public TextView messageView;
    /**
     * Starts true, but the dialog's own cancel flags change only through setDismissable.
     */
    public boolean dismissOnTouch = true;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void showMessage(String msg) {
        // Calls super.show() so the fixed text in show() does not overwrite msg. On the first show
        // the dialog's onCreate runs inside show, which fills messageView before the text is set.
        super.show();
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    public void setDismissable(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        setCanceledOnTouchOutside(dismissOnTouch);
        setCancelable(dismissOnTouch);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuiou_dialog_progress);
        messageView = findViewById(R.id.message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch) {
            // Closes on any touch the dialog itself receives, inside or outside its content.
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
        if (messageView != null) {
            messageView.setText("正在努力加载中...");
        }
    }
}
