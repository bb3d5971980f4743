/*
 * Wraps a deferred call to CustomerServiceCenterActivity.startWithNetCheck in an AspectJ
 * around-closure, so that an advice can proceed into it.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomerServiceCenterLauncher extends AroundClosure {
    public CustomerServiceCenterLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] objects = (Object[]) this.state;
        // Reads four slots in this order: context, two strings, join point. Storing them in any
        // other order fails with ClassCastException at these casts.
        CustomerServiceCenterActivity.startWithNetCheck((Context) objects[0], (String) objects[1], (String) objects[2], (JoinPoint) objects[3]);
        return null;
    }
}
