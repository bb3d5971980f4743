/*
 * Wraps a deferred call to ModifyPhoneTwoActivity.start in an AspectJ around-closure, which runs
 * when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ModifyPhoneTwoActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPhoneTwoLauncher extends AroundClosure {
    public ModifyPhoneTwoLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // The values come from the stored array: a context and then two strings.
        Object[] state = (Object[]) this.state;
        ModifyPhoneTwoActivity.start((Context) state[0], (String) state[1], (String) state[2]);
        return null;
    }
}
