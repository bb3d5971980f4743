/*
 * Builds a scale-animated notice dialog whose one button only closes it, with no listener to
 * report the tap.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

@SuppressWarnings("unused")
public final class SingleButtonDialog extends BaseDialog.Builder<SingleButtonDialog> {

    public final TextView okButton;

    public SingleButtonDialog(Context context) {
        super(context);

        setContentView(R.layout.single_button_dialog);
        setAnimStyle(AnimAction.ANIM_SCALE);

        // The single button is looked up by the rl_ui_cancel id, so the layout must contain a view
        // with that id.
        okButton = (TextView) findViewById(R.id.rl_ui_cancel);

        setOnClickListener(okButton);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            dismiss();
        }
    }
}
