package app.ui.dialog;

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
        // The run argument array is unused.
        AdvisedDialog.runAlternateAction((AdvisedDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
