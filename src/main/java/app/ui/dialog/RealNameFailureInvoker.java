package app.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure whose state holds the dialog and the join point, at indexes 0 and 1.
 */
public class RealNameFailureInvoker extends AroundClosure {
    public RealNameFailureInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument array is unused; the clicked view is the join point's argument.
        RealNameFailureDialog.onClickBody((RealNameFailureDialog) state[0], (View) ((JoinPoint) state[1]).getArgs()[0], (JoinPoint) state[1]);
        return null;
    }
}
