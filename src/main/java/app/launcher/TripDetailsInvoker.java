/*
 * An AspectJ around-closure that runs TripDetailsActivity.start with the Context in slot 0 and two
 * Strings in slots 1 and 2 of its captured state. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.TripDetailsActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class TripDetailsInvoker extends AroundClosure {
    public TripDetailsInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        TripDetailsActivity.start((Context) state2[0], (String) state2[1], (String) state2[2]);
        return null;
    }
}
