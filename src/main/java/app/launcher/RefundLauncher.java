/*
 * Wraps a deferred call to RefundActivity.start in an AspectJ around-closure, which an advice can
 * proceed into.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.RefundActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class RefundLauncher extends AroundClosure {
    public RefundLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // Reads three slots in order: a context and then two strings.
        Object[] objects = (Object[]) this.state;
        RefundActivity.start((Context) objects[0], (String) objects[1], (String) objects[2]);
        return null;
    }
}
