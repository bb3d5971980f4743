package app.ui.dialog;

import g.o.b.e_2;

public interface AddressSelectListener {
    /**
     * AddressDialog calls this only from its confirm button.
     */
    void onConfirm(e_2 dialog);

    /**
     * area is null when picking stops at the city level, as with lastLevel.
     */
    void onAddressPicked(e_2 dialog, String province, String city, String area);
}
