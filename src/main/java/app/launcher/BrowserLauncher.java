/*
 * Wraps a deferred call to BrowserActivity.start as an AspectJ around-closure, so that an advice
 * can run the launch once it proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserLauncher extends AroundClosure {
    public BrowserLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] objects = (Object[]) this.state;
        // Only slots zero and one are read, as a context and a string. A wrong type in either slot
        // throws ClassCastException here rather than at the call site.
        BrowserActivity.start((Context) objects[0], (String) objects[1]);
        return null;
    }
}
