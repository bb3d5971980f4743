/*
 * Configures Glide for the app. registerComponents makes GlideUrl images load through the OkHttp
 * client held by EasyConfig. applyOptions sets a disk cache under the app cache directory, memory
 * and bitmap-pool limits 1.2 times Glide's computed defaults, and an error image for failed loads.
 * Manifest module parsing is turned off, so Glide does not look for modules declared in the
 * manifest.
 */
package com.daldebex.usergochoose.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyConfig;
import com.daldebex.usergochoose.R;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.File;
import java.io.InputStream;

/**
 *    desc   : 全局扩展配置
 */

@com.bumptech.glide.annotation.GlideModule
public final class GlideConfig extends AppGlideModule {

    /**
     * Replacing rather than appending means the OkHttp loader handles every
     * GlideUrl-to-InputStream load in place of Glide's default network loader.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // 给 Glide 设置 OkHttp 请求框架
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(EasyConfig.getInstance().getClient()));
    }

    @Override
    public void applyOptions(@NonNull Context context, GlideBuilder builder) {
        // 设置图片缓存目录和缓存大小
        File cacheDirectory = new File(context.getCacheDir(), "glide");
        // A plain file named glide at this path would stop mkdirs from creating the directory, so
        // it is removed first.
        if (cacheDirectory.exists() && cacheDirectory.isFile()) {
            cacheDirectory.delete();
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        // 磁盘缓存大小为 500MB
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(cacheDirectory, 524288000L));

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .build();

        // These defaults from the calculator are the base that gets scaled below.
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // 将默认内存缓存大小和图片缓存池大小修改为默认值的 1.2 倍
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        // Example: a default of 20,000,000 bytes becomes 24,000,000; the int cast drops any
        // fraction.
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize))
                .setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 设置加载默认占位图
        builder.setDefaultRequestOptions(new RequestOptions().error(R.mipmap.piture_failed));
    }

    /**
     * Glide 是否开启清单文件解析
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading modules declared in AndroidManifest.xml.
        return false;
    }
}
