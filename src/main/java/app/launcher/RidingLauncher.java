/*
 * Wraps a deferred call to RidingActivity.startInternal in an AspectJ around-closure, so that an
 * advice can proceed into it.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.RidingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RidingLauncher extends AroundClosure {
    public RidingLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] objects = (Object[]) this.state;
        // Reads three slots: context, string, and the join point, which is forwarded as the third
        // argument.
        RidingActivity.startInternal((Context) objects[0], (String) objects[1], (JoinPoint) objects[2]);
        return null;
    }
}
