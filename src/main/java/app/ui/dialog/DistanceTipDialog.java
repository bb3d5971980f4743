/*
 * Builds a tip dialog with a single button that only dismisses it. No listener is offered, so the
 * caller is not told about the click.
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
 * 距离车辆太远的提示，只有一个关闭按钮
 */
public final class DistanceTipDialog extends BaseDialog.Builder<DistanceTipDialog> {

    public final TextView confirmView;

    public DistanceTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_distance_tip);
        setAnimStyle(AnimAction.ANIM_SCALE);

        confirmView = findViewById(R.id.tv_distance_tip_confirm);
        setOnClickListener(confirmView);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the confirm view is registered for clicks, so this is the one path that closes the
        // dialog from inside.
        if (v == confirmView) {
            dismiss();
        }
    }
}
