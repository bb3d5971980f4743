/*
 * Wraps a deferred call to FaceOldActivity.start in an AspectJ around-closure, which runs when an
 * advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.FaceOldActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceOldLauncher extends AroundClosure {
    public FaceOldLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // The run argument is ignored. Only slot zero of the stored array is used, cast to
        // Context.
        Object[] state = (Object[]) this.state;
        FaceOldActivity.start((Context) state[0]);
        return null;
    }
}
