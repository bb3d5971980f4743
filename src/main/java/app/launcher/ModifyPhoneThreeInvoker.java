/*
 * An AspectJ around-closure that runs ModifyPhoneThreeActivity.start with the Context in slot 0
 * and three Strings in slots 1 to 3, in that order. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ModifyPhoneThreeActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPhoneThreeInvoker extends AroundClosure {
    public ModifyPhoneThreeInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ModifyPhoneThreeActivity.start((Context) state2[0], (String) state2[1], (String) state2[2], (String) state2[3]);
        return null;
    }
}
