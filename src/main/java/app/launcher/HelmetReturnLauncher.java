/*
 * Wraps a deferred call to HelmetReturnActivity.start in an AspectJ around-closure, which an
 * advice can proceed into.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.HelmetReturnActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class HelmetReturnLauncher extends AroundClosure {
    public HelmetReturnLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // Reads four slots from the constructor's array: a context, then three strings, in that
        // order.
        Object[] objects = (Object[]) this.state;
        HelmetReturnActivity.start((Context) objects[0], (String) objects[1], (String) objects[2], (String) objects[3]);
        return null;
    }
}
