/*
 * Compresses a bitmap to PNG bytes in memory, optionally recycling it afterwards, in which case
 * the caller must not use it again.
 */
package app.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 位图工具类
 */

public class BitmapUtils {


    /**
     * 将位图转换为 PNG 格式的 byte[]
     * <p>
     * isRecycledFinishBitmapData 为真时，转换后调用 bitmap.recycle() 释放原始位图
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean isRecycledFinishBitmapData) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecycledFinishBitmapData) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
