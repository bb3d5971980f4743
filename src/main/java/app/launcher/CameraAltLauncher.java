package app.launcher;

import com.hjq.base.BaseActivity;
import com.daldebex.usergochoose.ui.activity.CameraActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-advice closure that replays the camera logging call with the same argument layout as
 * CameraLauncher.
 */
public class CameraAltLauncher extends AroundClosure {
    public CameraAltLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] objects = (Object[]) this.state;
        // Same four slots as CameraLauncher: activity, boxed value unwrapped by
        // Conversions.booleanValue, callback, join point. The logging advice proceeds into the body.
        CameraActivity.startImpl((BaseActivity) objects[0], Conversions.booleanValue(objects[1]), (CameraActivity.OnCameraListener) objects[2], (JoinPoint) objects[3]);
        return null;
    }
}
