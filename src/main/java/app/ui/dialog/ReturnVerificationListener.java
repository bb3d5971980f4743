package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * Every callback gets the dialog that raised it, as ReturnVerificationDialog calls them.
 */
public interface ReturnVerificationListener {

    void onReturnNow(BaseDialog dialog, double fee);

    void onRideBack(BaseDialog dialog, int mode, long time);

    void onContentClick(BaseDialog dialog);

    void onReturnCar(BaseDialog dialog, int mode, double deposit, double fee);
}
