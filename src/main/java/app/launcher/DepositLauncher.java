package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.DepositActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure that replays the deposit launch, where two of the arguments arrive boxed.
 */
public class DepositLauncher extends AroundClosure {
    public DepositLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objects = (Object[]) this.state;
        // Slots one and two hold boxed primitives and are unwrapped with Conversions.intValue and
        // Conversions.doubleValue respectively.
        DepositActivity.launch((Context) objects[0], Conversions.intValue(objects[1]), Conversions.doubleValue(objects[2]), (JoinPoint) objects[3]);
        return null;
    }
}
