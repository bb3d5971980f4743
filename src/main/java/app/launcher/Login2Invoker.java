/*
 * An AspectJ around-closure that runs Login2Activity.launchWithPhone using the state array. Slot 0
 * is the Context, slot 1 a String and slot 2 the join point. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.Login2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Login2Invoker extends AroundClosure {
    public Login2Invoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        Login2Activity.launchWithPhone((Context) state2[0], (String) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
