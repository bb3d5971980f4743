/*
 * Builds a dialog that slides up from the bottom and shows a payment status animation. The title
 * is set and the detail row is hidden at once, and the status view starts in the processing state.
 * A delayed post on the shared handler then switches it to the finished state.
 */
package app.ui.dialog;

import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.widget.MyAliPayView;


public final class AliPayStatusDialog extends BaseDialog.Builder<AliPayStatusDialog> {
    public final TextView statusText;
    public final MyAliPayView statusView;
    public final LinearLayout detailLayout;

    public AliPayStatusDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ali_pay);
        setAnimStyle(AnimAction.ANIM_BOTTOM);

        statusText = findViewById(R.id.titleView);
        statusView = findViewById(R.id.aliPayStatusView);
        detailLayout = findViewById(R.id.itemLayout);

        statusView.setStatus(MyAliPayView.State.STATUS_PROCESS);
        detailLayout.setVisibility(View.INVISIBLE);
        statusText.setText("支付完成");

        // The delay counts from construction, not from show(), so time spent before the dialog
        // appears uses up part of the 1200 ms.
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                statusView.setStatus(MyAliPayView.State.STATUS_FINISH);
            }
        }, 1200L);


    }
}
