/*
 * An AspectJ around-closure that runs ManualInputActivity.launchWithCode with the Context, String
 * and join point from slots 0 to 2 of its state array. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ManualInputActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ManualInputInvoker extends AroundClosure {
    public ManualInputInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ManualInputActivity.launchWithCode((Context) state2[0], (String) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
