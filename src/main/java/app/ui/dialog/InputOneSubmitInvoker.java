package app.ui.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure whose state holds the dialog, the entered text and the join point, in that index
 * order.
 */
public class InputOneSubmitInvoker extends AroundClosure {
    public InputOneSubmitInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] state = this.state;
        // The argument array passed to run is ignored, and everything is read from the captured
        // state. The text is submitted through the confirm button, which reads the input field.
        InputOneDialog dialog = (InputOneDialog) state[0];
        InputOneDialog.onClickBody(dialog, dialog.confirmButton, (JoinPoint) state[2]);
        return null;
    }
}
