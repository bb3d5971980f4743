package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * Every callback gets the dialog that raised it; onCancel carries no selection.
 */
public interface ReturnVerificationListener {

    void onTimeSelected(BaseDialog dialog, int index, long millis);

    void onRangeSelected(BaseDialog dialog, int index, double lat, double lng);

    void onScaleChanged(BaseDialog dialog, double percent);

    void onCancel(BaseDialog dialog);
}
