/*
 * Wraps a deferred call to FeesComplaintsActivity.start in an AspectJ around-closure, which runs
 * when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.FeesComplaintsActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class FeesComplaintsLauncher extends AroundClosure {
    public FeesComplaintsLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // Reads three slots from the constructor's array: a context and then two strings. The run
        // argument is not used.
        Object[] objects = (Object[]) this.state;
        FeesComplaintsActivity.start((Context) objects[0], (String) objects[1], (String) objects[2]);
        return null;
    }
}
