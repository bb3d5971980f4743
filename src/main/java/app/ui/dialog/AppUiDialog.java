/*
 * A dialog builder with a scale animation and chained setters for its title, message, icon and
 * button texts; touching outside it does not cancel it. All five clickable views are routed to
 * onClick. It dismisses the dialog first, then reports the left or cancel button as negative, and
 * the right button, icon or close icon as positive, to the optional listener. The visibility
 * setters swap pairs of views: title with icon, and content area with left button.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;


public final class AppUiDialog extends BaseDialog.Builder<AppUiDialog> {

    public final TextView titleView;
    public final TextView messageView;
    public final Button rightButton;
    public final Button leftButton;
    public final Button cancelButton;
    public final ImageView iconView;
    public final ImageView mCloseView;
    public final LinearLayout contentLayout;

    /**
     * Optional; while it is null, every handled click only dismisses the dialog.
     */
    public AppDialogListener listener;

    public AppUiDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_basic);

        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.titleView);
        messageView = findViewById(R.id.messageView);
        leftButton = findViewById(R.id.leftButton);

        // content view
        contentLayout = findViewById(R.id.contentLayout);
        rightButton = findViewById(R.id.rightButton);
        cancelButton = findViewById(R.id.cancelButton);
        iconView = findViewById(R.id.iconView);
        mCloseView = findViewById(R.id.closeIconView);

        // Only views listed here reach onClick, so a clickable view added to the layout must also
        // be registered here.
        setOnClickListener(leftButton, rightButton, cancelButton, iconView, mCloseView);
    }

    public AppUiDialog setListener(AppDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUiDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public AppUiDialog setConfirmText(CharSequence hint) {
        rightButton.setText(hint);
        return this;
    }

    public AppUiDialog setLeftText(CharSequence hint) {
        leftButton.setText(hint);
        return this;
    }

    /**
     * Despite its name this sets cancelButton's text; rightButton's text is set through
     * setConfirmText.
     */
    public AppUiDialog setRightText(CharSequence hint) {
        cancelButton.setText(hint);
        return this;
    }

    /**
     * The content area and the left button never show together, and the hidden one uses GONE, so
     * it gives up its space in the layout.
     */
    public AppUiDialog showContent(boolean show) {
        if (show) {
            contentLayout.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
        }else {
            contentLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AppUiDialog setTitle(CharSequence hint) {
        titleView.setText(hint);
        return this;
    }

    /**
     * Showing the title takes the icon away; hiding it keeps its space (INVISIBLE) and shows the
     * icon, so the layout does not shift.
     */
    public AppUiDialog setTitleVisible(boolean show) {
        if (show) {
            titleView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Hides both the title (keeping its space) and the icon, and reveals the close icon, which
     * onClick reports as a positive click.
     */
    public AppUiDialog showSuccessState() {
        titleView.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.GONE);
        mCloseView.setVisibility(View.VISIBLE);
        return this;
    }

    public AppUiDialog setIconResource(int resource) {
        iconView.setImageResource(resource);
        return this;
    }

    public AppUiDialog styleMessage() {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(getResources().getColor(R.color.defaultTextColor));
        messageView.setGravity(Gravity.CENTER);
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener receives a dialog that is already
        // closing.
        if (v == leftButton || v == cancelButton) {
            dismiss();
            if (listener != null) {
                try {
                    listener.onNegative(getDialog());
                } catch (NoSuchMethodException e) {
                    // onClick cannot declare the checked exception, so it is passed on unchanged
                    throw rethrow(e);
                }
            }
        }else if (v == rightButton || v == iconView || v == mCloseView) {
            dismiss();
            if (listener != null) {
                listener.onPositive(getDialog());
            }
        }
    }

    /**
     * The unchecked cast to T lets the compiler accept a checked exception as if it were
     * unchecked, so it leaves onClick unchanged. The RuntimeException return type is never
     * produced; it only lets callers write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
