/*
 * Wraps a deferred call to PreferentialDetailsActivity.start in an AspectJ around-closure, which
 * runs when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.PreferentialDetailsActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class PreferentialDetailsLauncher extends AroundClosure {
    public PreferentialDetailsLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // The values come from the constructor's array, not from run's argument: a context and a
        // string.
        Object[] state = (Object[]) this.state;
        PreferentialDetailsActivity.start((Context) state[0], (String) state[1]);
        return null;
    }
}
