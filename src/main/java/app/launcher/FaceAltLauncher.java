/*
 * Wraps a deferred call to FaceActivity.start in an AspectJ around-closure, which runs when an
 * advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.FaceActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FaceAltLauncher extends AroundClosure {
    public FaceAltLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] objects = (Object[]) this.state;
        // Reads six slots. Slot one holds a boxed value that is unwrapped by
        // Conversions.booleanValue rather than cast, and slots two to five are strings.
        FaceActivity.start((Context) objects[0], Conversions.booleanValue(objects[1]), (String) objects[2], (String) objects[3], (String) objects[4], (String) objects[5]);
        return null;
    }
}
