/*
 * Wraps a deferred call to PaymentCompletedActivity.start in an AspectJ around-closure, which an
 * advice can proceed into.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.PaymentCompletedActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class PaymentCompletedLauncher extends AroundClosure {
    public PaymentCompletedLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // Reads two slots from the constructor's array: a context and a string.
        Object[] state = (Object[]) this.state;
        PaymentCompletedActivity.start((Context) state[0], (String) state[1]);
        return null;
    }
}
