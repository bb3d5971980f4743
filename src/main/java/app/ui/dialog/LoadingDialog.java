/*
 * Shows a loading dialog that cannot be cancelled, whose image spins from construction until
 * dismiss() clears the animation.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;

import com.hjq.base.BaseDialog;

public final class LoadingDialog extends BaseDialog.Builder<LoadingDialog>{

    public final ImageView spinner;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setAnimStyle(android.R.style.Animation_Toast);
        // Neither the back key nor a tap outside closes it; only a dismiss() call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        spinner = (ImageView) findViewById(R.id.iv_spinner);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the rotation at an even speed instead of easing in and out
        // on each turn.
        animation.setInterpolator(lin);
        spinner.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // spinner is final but is still null if dismiss() is called from the superclass constructor.
        if (spinner != null) {
            spinner.clearAnimation();
        }
    }
}
