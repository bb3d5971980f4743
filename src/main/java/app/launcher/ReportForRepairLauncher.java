/*
 * Wraps a deferred call to ReportForRepairActivity.start in an AspectJ around-closure, which runs
 * when an advice proceeds.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ReportForRepairActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportForRepairLauncher extends AroundClosure {
    public ReportForRepairLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] objects = (Object[]) this.state;
        // Reads slots zero to two as a context and two strings. No join point is passed to start.
        ReportForRepairActivity.start((Context) objects[0], (String) objects[1], (String) objects[2]);
        return null;
    }
}
