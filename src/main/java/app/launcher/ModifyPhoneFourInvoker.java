/*
 * An AspectJ around-closure that runs ModifyPhoneFourActivity.start with the Context in slot 0 and
 * the String in slot 1 of its captured state. It returns null.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ModifyPhoneFourActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPhoneFourInvoker extends AroundClosure {
    public ModifyPhoneFourInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ModifyPhoneFourActivity.start((Context) state2[0], (String) state2[1]);
        return null;
    }
}
