package app.launcher;

import com.hjq.base.BaseActivity;
import com.daldebex.usergochoose.ui.activity.CameraActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure that replays the camera start call; the second argument arrives boxed in
 * the state array.
 */
public class CameraLauncher extends AroundClosure {
    public CameraLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] objects = (Object[]) this.state;
        // Slot one holds a boxed primitive and goes through Conversions.booleanValue rather than a
        // cast; slot three is the join point. The permission advice proceeds into the logging advice.
        CameraActivity.startWithDebugLog((BaseActivity) objects[0], Conversions.booleanValue(objects[1]), (CameraActivity.OnCameraListener) objects[2], (JoinPoint) objects[3]);
        return null;
    }
}
