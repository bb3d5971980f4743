/*
 * Wraps a deferred call to OrderPaymentActivity.start in an AspectJ around-closure, which runs
 * when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.OrderPaymentActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class OrderPaymentLauncher extends AroundClosure {
    public OrderPaymentLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // Slot zero is the context and slot one a string. The run argument is ignored.
        Object[] objects = (Object[]) this.state;
        OrderPaymentActivity.start((Context) objects[0], (String) objects[1]);
        return null;
    }
}
