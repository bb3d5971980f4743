package app.ui.dialog;

import framework.base.BaseDialog;

@SuppressWarnings("unused")
public interface RideDialogListener {

    void onCancel(BaseDialog dialog);

    void onConfirm(BaseDialog dialog);
}
