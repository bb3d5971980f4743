package app.ui.dialog;

import g.o.b.e_2;

/**
 * Every callback gets the dialog that raised it; onCancel carries no selection.
 */
public interface ReturnVerificationListener {

    void onTimeSelected(e_2 dialog, int index, long millis);

    void onRangeSelected(e_2 dialog, int index, double lat, double lng);

    void onScaleChanged(e_2 dialog, double percent);

    void onCancel(e_2 dialog);
}
