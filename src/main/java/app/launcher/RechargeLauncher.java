/*
 * Wraps a deferred call to the two-argument RechargeActivity.start in an AspectJ around-closure,
 * which runs when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.RechargeActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class RechargeLauncher extends AroundClosure {
    public RechargeLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads only a context and a string from the stored array.
        Object[] objects = (Object[]) this.state;
        RechargeActivity.start((Context) objects[0], (String) objects[1]);
        return null;
    }
}
