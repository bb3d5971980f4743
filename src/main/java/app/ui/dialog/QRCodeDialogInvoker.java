package app.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure whose state holds the dialog at index 0 and the join point at index 1.
 */
public class QRCodeDialogInvoker extends AroundClosure {
    public QRCodeDialogInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;
        // The args parameter is ignored, and the values come only from the captured state; the
        // clicked view is the join point's argument.
        QRCodeDialog.onClickBody((QRCodeDialog) state[0], (View) ((JoinPoint) state[1]).getArgs()[0], (JoinPoint) state[1]);
        return null;
    }
}
