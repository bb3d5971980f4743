/*
 * Wraps a deferred call to FaceNewActivity.start in an AspectJ around-closure, which runs once an
 * advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.FaceNewActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceNewLauncher extends AroundClosure {
    public FaceNewLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // The values come from the constructor's array, not from run's argument: a context and
        // then two strings.
        Object[] state = (Object[]) this.state;
        FaceNewActivity.start((Context) state[0], (String) state[1], (String) state[2]);
        return null;
    }
}
