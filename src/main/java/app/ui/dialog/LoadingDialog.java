package app.ui.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;

import g.o.b.e_2;

public final class LoadingDialog extends e_2.b<LoadingDialog>{

    public final ImageView spinner;

    public LoadingDialog(Context context) {
        super(context);
        b(R.layout.dialog_loading);
        a(android.R.style.Animation_Toast);
        a(false);
        b(false);

        spinner = (ImageView) findViewById(R.id.iv_spinner);

        // A linear interpolator keeps the rotation speed constant, so repeated turns join without
        // a visible slowdown.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        spinner.startAnimation(animation);
    }

    @Override
    public void b() {
        super.b();
        // spinner is final but is still null if b() is called from the superclass constructor.
        if (spinner != null) {
            spinner.clearAnimation();
        }
    }
}
