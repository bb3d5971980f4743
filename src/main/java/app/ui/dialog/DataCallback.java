/*
 * A pair of dialog callbacks: one passes data keyed by Integer and the other passes none.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

import java.util.HashMap;

public interface DataCallback<T> {
    void onDialogActionWithData(BaseDialog dialog, HashMap<Integer, T> id);
    void onDialogAction(BaseDialog dialog);

}
