package app.launcher;

import com.hjq.base.BaseDialog;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.OnItemSelectListener;

import com.daldebex.usergochoose.ui.activity.StatusActivity;


/**
 * Adapts dialog events for StatusActivity. An item selection passes the dialog, id and object
 * unchanged to the activity's onItemSelected. A dialog click is handed, together with this
 * listener, to DialogHelper.showDialog.
 */
public final class StatusActivityCallback implements OnItemSelectListener {

    private final StatusActivity activity;

    public StatusActivityCallback(StatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(BaseDialog dialog) {
        DialogHelper.showDialog(this, dialog);
    }

    @Override
    public final void onItemSelected(BaseDialog dialog, int id, Object obj) {
        activity.onItemSelected(dialog, id, obj);
    }
}
