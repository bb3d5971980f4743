/*
 * An AspectJ around-closure that runs SelectCouponActivity.start with the Context, an int unboxed
 * from slot 1 through Conversions.intValue, and a String from slot 2. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.SelectCouponActivity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectCouponInvoker extends AroundClosure {
    public SelectCouponInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        SelectCouponActivity.start((Context) state2[0], Conversions.intValue(state2[1]), (String) state2[2]);
        return null;
    }
}
