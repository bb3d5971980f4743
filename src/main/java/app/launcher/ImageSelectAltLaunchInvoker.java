/*
 * An AspectJ around-closure that runs ImageSelectActivity.startAlternateInternal with the
 * arguments held in its state array. Slots 0 to 3 hold the activity, an int unboxed via
 * Conversions, the selection listener and the join point.
 */
package app.launcher;

import com.hjq.base.BaseActivity;
import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectAltLaunchInvoker extends AroundClosure {
    public ImageSelectAltLaunchInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws NoSuchMethodException {
        // Slot order is fixed; a wrong type in any slot fails with a ClassCastException at the
        // cast.
        Object[] state2 = this.state;
        ImageSelectActivity.startAlternateInternal((BaseActivity) state2[0], Conversions.intValue(state2[1]), (ImageSelectActivity.OnImageSelectListener) state2[2], (JoinPoint) state2[3]);
        return null;
    }
}
