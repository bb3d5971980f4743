/*
 * Bottom-sliding, undimmed dialog shown while a car return is in progress. A circular progress
 * ring loops while the return runs. showSuccess swaps the ring for a success icon and text, then
 * closes the dialog and tells the ReturnCarListener2. The ticker starts in the constructor on the
 * shared handler and reposts itself until the dialog has been shown and then closed.
 */
package app.ui.dialog;

import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.widget.CircularProgressView;


public final class ReturnCarDialog extends BaseDialog.Builder<ReturnCarDialog> {
    public int progress = 0;
    public int progressInterval = 100;

    public TextView statusText;
    public RelativeLayout contentLayout;
    public ImageView iconView;
    public final CircularProgressView progressView;

    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Stops once the dialog has been closed, so the ring does not tick on after the return.
            if (isCreated() && !isShowing()) return;
            // Steps of 10 run 10, 20, up to 90, and then 100 wraps to 0. One loop of ten ticks
            // therefore takes 1000 ms at the default 100 ms interval.
            if ((progress = progress + 10) >= 100) {
                progress = 0;
            }
            progressView.setProgress(progress, 100L);
            // Until the dialog is created the stop check does not apply, so the loop started in
            // the constructor keeps going while the dialog waits to be shown.
            postDelayed(this, progressInterval);
        }
    };

    public ReturnCarListener2 listener;

    public ReturnCarDialog(Activity context) {
        super(context);
        setContentView(R.layout.fragment_returning_the_car);
        setBackgroundDimAmount(0.0f);

        setAnimStyle(AnimAction.ANIM_BOTTOM);

        statusText = (TextView) findViewById(R.id.tv_status);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        progressView = (CircularProgressView) findViewById(R.id.progressView);

        HandlerAction.HANDLER.postDelayed(progressTicker, 0);
    }

    public ReturnCarDialog setListener(ReturnCarListener2 listener) {
        this.listener = listener;
        return this;
    }


    public ReturnCarDialog showSuccess() {
        // INVISIBLE hides the progress content but, unlike GONE, keeps its space in the layout.
        contentLayout.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.VISIBLE);
        statusText.setText("还车成功");
        // The success text stays on screen for 1000 ms before dismiss() runs and the optional listener
        // is told.
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null) {
                    listener.onReturned(getDialog());
                }
            }
        }, 1000);
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
    }
}
