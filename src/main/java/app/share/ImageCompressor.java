/*
 * Shrinks an image file and writes it as a JPEG under the public DCIM/Camera folder. It first
 * reads only the bounds and halves the decode resolution when either side exceeds 480x720. It then
 * re-encodes with falling JPEG quality until the bytes fit in 500KB or the quality reaches zero.
 * Finally it writes those bytes to a timestamped file. It returns null when the source cannot be
 * decoded or the file cannot be written.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCompressor {
    public static File compressToFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        // After a bounds-only decode these hold the image size; on a decode error BitmapFactory
        // sets them to -1, so no scaling happens and the full decode below returns null.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 720f;// 这里设置高度为720f
        float ww = 480f;// 这里设置宽度为480f
        int be = 1;// be=1表示不缩放
        // 宽或高超出限制时按 2 倍缩放
        if (w > ww || h > hh) {
            Math.ceil(Math.log(w >= h ? w / ww : h / hh) / Math.log(2));
            // Example: a 4000x3000 source is wider than 480, so inSampleSize becomes 2 and it
            // decodes at 2000x1500. Any oversized image is halved only once, whatever its size.
            be = 2;
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        System.out.println(baos.toByteArray().length);
        // Quality steps through 100, 80, 60, 40, 20 and 0. The loop stops at 0 even if the data is
        // still above 500KB, so the limit is not guaranteed.
        while (baos.toByteArray().length > 500 * 1024 && options > 0) { //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 20;//每次都减少20
            //这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            System.out.println(baos.toByteArray().length);
        }

        File file = null;
        try {
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");// 存放照片的文件夹
            // && binds tighter than ||, so mkdirs runs only when the folder is missing or is not a
            // directory. If that creation fails, the external storage root is used instead.
            if (path.exists() && path.isDirectory() || path.mkdirs()) {
            } else {
                path = Environment.getExternalStorageDirectory();
            }
            SimpleDateFormat format = new SimpleDateFormat("_yyyyMMdd_HHmmss.", Locale.getDefault());
            // The name is IMG2_, then the pattern output, which starts with an underscore and ends
            // with a dot, then jpg. Two files written in the same second get the same name, and
            // the later write replaces the earlier file.
            file = new File(path, "IMG2_" + format.format(new Date()) + "jpg");

            FileOutputStream out = new FileOutputStream(file);
            baos.writeTo(out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the buffer before this null is returned.
            return null;
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
