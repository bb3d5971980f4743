/*
 * Receives the confirm tap and the finished province, city and area pick.
 */
package app.ui.dialog;

import com.hjq.base.BaseDialog;

public interface AddressSelectListener {
    void onConfirm(BaseDialog dialog);

    void onAddressPicked(BaseDialog dialog, String province, String city, String area);
}
