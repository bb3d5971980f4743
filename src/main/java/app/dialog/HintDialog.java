/*
 * Shows a message in a non-cancelable dialog with one confirm button; a tap on it dismisses the
 * dialog and then passes the clicked view to the ClickListener given at construction. The
 * constructor stores the message and listener before calling initView, which inflates the layout,
 * binds both views and sets the text.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.listener.ClickListener;

import com.daldebex.usergochoose.R;

import androidx.appcompat.app.AppCompatDialog;

public class HintDialog extends AppCompatDialog implements View.OnClickListener {

    public ClickListener listener;
    public String message;
    public TextView messageView;
    public Button confirmButton;

    public HintDialog(Context context, String message, ClickListener listener) {
        super(context, R.style.DialogHintStyle);
        this.listener = listener;
        this.message = message;
        initView(context);
    }

    public final void initView(Context context) {
        setContentView(R.layout.dialog_hint);
        // With both flags off, back presses and outside taps do not close the dialog, so the user
        // leaves it through the confirm button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(80);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        getWindow().setLayout(-1, -2);
        messageView = (TextView) findViewById(R.id.tv_hint_message);
        confirmButton = (Button) findViewById(R.id.hint_dialog_bt);
        confirmButton.setOnClickListener(this);
        messageView.setText(this.message);
    }

    public void setMessage(String message) {
        // Relies on messageView having been bound by initView; it changes the shown text but
        // leaves the message field as it was.
        messageView.setText(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hint_dialog_bt:
                dismiss();
                listener.onClick(view);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
