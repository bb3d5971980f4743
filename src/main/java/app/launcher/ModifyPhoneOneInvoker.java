/*
 * An AspectJ around-closure that runs ModifyPhoneOneActivity.start with the Context in slot 0 and
 * the String in slot 1 of its captured state. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ModifyPhoneOneActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPhoneOneInvoker extends AroundClosure {
    public ModifyPhoneOneInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ModifyPhoneOneActivity.start((Context) state2[0], (String) state2[1]);
        return null;
    }
}
