// Stand-in for the BGA QR code library's ScanBoxView (cn.bingoogolapple.qrcode.core, no camera
// here): the scan frame; keeps its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {

    private String mTipText = "";
    private boolean mShown = true;

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText != null ? tipText : "";
    }

    void setShown(boolean shown) {
        mShown = shown;
        setVisibility(shown ? VISIBLE : GONE);
    }

    public boolean isScanRectShown() {
        return mShown;
    }
}
