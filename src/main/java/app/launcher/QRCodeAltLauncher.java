/*
 * Wraps a deferred call to QRCodeActivity.logStart in an AspectJ around-closure, so that an outer
 * advice proceeds into it.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.QRCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QRCodeAltLauncher extends AroundClosure {
    public QRCodeAltLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] objects = (Object[]) this.state;
        // Reads three slots: context, string and the join point. The join point is forwarded so
        // that logStart receives the intercepted call's details.
        QRCodeActivity.logStart((Context) objects[0], (String) objects[1], (JoinPoint) objects[2]);
        return null;
    }
}
