package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.FaceActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure that replays the face screen start, where the first argument arrives
 * boxed.
 */
public class FaceLauncher extends AroundClosure {
    public FaceLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objects = (Object[]) this.state;
        // Seven slots: context, boxed value unwrapped by Conversions.booleanValue, four strings,
        // then the join point last.
        FaceActivity.start((Context) objects[0], Conversions.booleanValue(objects[1]), (String) objects[2], (String) objects[3], (String) objects[4], (String) objects[5]);
        return null;
    }
}
