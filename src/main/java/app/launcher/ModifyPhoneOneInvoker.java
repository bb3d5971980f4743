package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ModifyPhoneOneActivity;

import org.aspectj.lang.JoinPoint;
import app.launcher.AroundClosure;

/**
 * State holds context, one string and the join point, in call order; run's argument is unused.
 */
public class ModifyPhoneOneInvoker extends AroundClosure {
    public ModifyPhoneOneInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        ModifyPhoneOneActivity.launch((Context) state2[0], (String) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
