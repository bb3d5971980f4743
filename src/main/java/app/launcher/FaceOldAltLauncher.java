/*
 * Wraps a deferred call to FaceOldActivity.start in an AspectJ around-closure, which an advice can
 * proceed into.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.FaceOldActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FaceOldAltLauncher extends AroundClosure {
    public FaceOldAltLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = (Object[]) this.state;
        // Only slot zero, the context, is read. Any further entries in the stored array are
        // ignored.
        FaceOldActivity.start((Context) state[0]);
        return null;
    }
}
