/*
 * Wraps a deferred call to QRCodeActivity.launch in an AspectJ around-closure, which runs when an
 * advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.QRCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QRCodeLauncher extends AroundClosure {
    public QRCodeLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] objects = (Object[]) this.state;
        // Reads three slots in order: context, string, join point. The join point is passed
        // through as the last argument.
        QRCodeActivity.launch((Context) objects[0], (String) objects[1], (JoinPoint) objects[2]);
        return null;
    }
}
