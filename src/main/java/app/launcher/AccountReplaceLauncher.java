/*
 * Wraps a deferred call to AccountReplaceActivity.launch as an AspectJ around-closure, so that an
 * advice can decide when, or whether, the launch happens by proceeding.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.AccountReplaceActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AccountReplaceLauncher extends AroundClosure {
    public AccountReplaceLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        // The args parameter is ignored. The values come from the array given to the constructor:
        // a context, a string, then the join point, which is passed through as the third argument.
        Object[] state = (Object[]) this.state;
        AccountReplaceActivity.launch((Context) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
