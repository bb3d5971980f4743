/*
 * Wraps a deferred call to CancellationTwoActivity.start in an AspectJ around-closure, which runs
 * when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.CancellationTwoActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class CancellationTwoLauncher extends AroundClosure {
    public CancellationTwoLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // The values come from the constructor's array, not from run's argument: slot zero is the
        // context and slot one is a string.
        Object[] state = (Object[]) this.state;
        CancellationTwoActivity.start((Context) state[0], (String) state[1]);
        return null;
    }
}
