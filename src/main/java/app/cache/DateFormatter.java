/*
 * Sums the on-disk size of the app's internal and external cache directories into a readable
 * string, and empties both directories while keeping the directories themselves.
 */
package app.cache;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * 应用缓存：大小与清理
 */
public final class DateFormatter {

    /**
     * 内部与外部缓存目录的总大小，例如 "1.25MB"
     */
    public static String getCacheSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // getExternalCacheDir can return null when shared storage is unavailable, so the external
        // size is added only when that directory exists.
        if (external != null && external.exists()) {
            size += FileUtils.getLength(external);
        }
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /**
     * 删除两个缓存目录里的所有内容，目录本身保留
     */
    public static void clearCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileUtils.deleteAllInDir(external);
        }
    }
}
