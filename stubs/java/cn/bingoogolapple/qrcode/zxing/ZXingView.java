// Stand-in for the BGA QR code library's ZXingView (cn.bingoogolapple.qrcode.zxing, no camera here):
// the ZXing-decoding scanner view; see QRCodeView for how a test feeds a code.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
