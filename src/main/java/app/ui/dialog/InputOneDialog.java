/*
 * Dialog with a title, one text field and cancel and confirm buttons, which reports the result to
 * an InputOneCallback. The constructor focuses the field and registers the dialog as its own show
 * listener, so onShow raises the keyboard after a 500 ms delay. Taps on either button, and the
 * keyboard's done action, pass through onClick's repeat-tap guard into onClickBody. onClickBody
 * dismisses the dialog before it notifies the callback. The join-point static part and the cached
 * annotation are static and shared by all instances.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.aop.SingleClickAspect;


import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** 输入框 */
public final class InputOneDialog extends BaseDialog.Builder<InputOneDialog> implements BaseDialog.OnShowListener, TextView.OnEditorActionListener {
    public static Annotation onClickAnnotation;
    /**
     * Static description of the onClick execution, set by the static initializer.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    public final TextView titleView;
    public final EditText inputField;
    public final TextView cancelButton;
    public final TextView confirmButton;
    /**
     * Optional; when it is null, the buttons still dismiss the dialog.
     */
    public InputOneCallback callback;

    /**
     * Lays out the single-field input dialog. The cancel and confirm buttons are registered for
     * clicks, and the dialog registers itself through addOnShowListener(this) so that onShow runs when
     * the dialog is shown.
     */
    public InputOneDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_input_1);
        this.titleView = (TextView) findViewById(R.id.tv_ui_title);
        this.cancelButton = (TextView) findViewById(R.id.tv_ui_cancel);
        this.confirmButton = (TextView) findViewById(R.id.tv_ui_confirm);
        setOnClickListener(cancelButton, confirmButton);
        this.inputField = (EditText) findViewById(R.id.et_ui_input);
        this.inputField.setOnEditorActionListener(this);
        addOnShowListener(this);
        // 请求焦点
        inputField.requestFocus();
    }

    /**
     * Stores the listener; returns this for chaining.
     */
    public InputOneDialog setCallback(InputOneCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Posts the keyboard request for the field so that it runs 500 ms after the dialog is shown,
     * not at once.
     */
    @Override
    public void onShow(BaseDialog dialog) {
        postDelayed(() -> showKeyboard(inputField), 500L);
    }

    /**
     * Both buttons dismiss the dialog first and then call the callback with getDialog(). Confirm
     * reads the field's text after the dismiss. Any other view is ignored.
     */
    public static final void onClickBody(InputOneDialog dialog, View v, JoinPoint joinPoint) {
        if (v == dialog.cancelButton) {
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onCancel(dialog.getDialog());
            }
        } else if (v == dialog.confirmButton) {
            dialog.dismiss();
            if (dialog.callback != null) {
                String inputText = dialog.inputField.getText().toString();
                dialog.callback.onConfirm(dialog.getDialog(), inputText);
            }
        }
    }

    // 防止快速重复点击同一个控件
    public static final void onClickAdvice(InputOneDialog dialog, View view, JoinPoint joinPoint, SingleClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Takes the last View argument; if there is none, the tap is dropped.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            // A repeat tap on the same view id within singleClick.value() milliseconds is logged
            // and skipped. For example, with 1000, two taps on confirm 300 ms apart call
            // onClickBody only once.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis
                    - SingleClickAspect.getLastTime(aspect)
                    < singleClick.value() && clickedView.getId()
                    == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The time and id are kept on the aspect instance, so they are shared with its other
            // callers.
            SingleClickAspect.setLastTime(aspect,
                    timeInMillis);
            SingleClickAspect.setLastId(aspect,
                    clickedView.getId());
            onClickBody(dialog, view, proceedingJoinPoint);
        }
    }

    /**
     * Wraps each tap in a join point, caches the annotation on first use and runs the guard;
     * throwables are rethrown unchanged through sneakyThrow.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(InputOneDialog.onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = InputOneDialog.onClickAnnotation;
            if (annotation == null) {
                annotation = InputOneDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                InputOneDialog.onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The done action goes through onClick with the confirm view, so it is guarded and submits the
     * same way a tap does. Returns true to consume done and false for every other action.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.onClick(this.findViewById(R.id.tv_ui_confirm));
            return true;
        }
        return false;
    }


    static {
        // Class loading sets onClickJoinPoint before the first onClick.
        initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory("InputOneDialog.java", InputOneDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "g.u.a.h.c.g1", "android.view.View", "v", "", "void"), 104);
    }

    /**
     * The erased cast rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
