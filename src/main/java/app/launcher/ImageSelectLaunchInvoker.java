/*
 * An AspectJ around-closure that runs ImageSelectActivity.startInternal with the captured
 * activity, int, listener and join point from slots 0 to 3. It returns null because the target
 * returns nothing.
 */
package app.launcher;

import com.hjq.base.BaseActivity;
import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectLaunchInvoker extends AroundClosure {
    public ImageSelectLaunchInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ImageSelectActivity.startInternal((BaseActivity) state2[0], Conversions.intValue(state2[1]), (ImageSelectActivity.OnImageSelectListener) state2[2], (JoinPoint) state2[3]);
        return null;
    }
}
