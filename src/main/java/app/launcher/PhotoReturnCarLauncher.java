/*
 * Wraps a deferred call to PhotoReturnCarActivity.start in an AspectJ around-closure, which runs
 * when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.PhotoReturnCarActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class PhotoReturnCarLauncher extends AroundClosure {
    public PhotoReturnCarLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads four slots in order: a context, then three strings. A mismatched slot throws
        // ClassCastException here.
        Object[] state = (Object[]) this.state;
        PhotoReturnCarActivity.start((Context) state[0], (String) state[1], (String) state[2], (String) state[3]);
        return null;
    }
}
