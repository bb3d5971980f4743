/*
 * Implements the chat SDK's GIF loader callback by handing each URL to Glide, with a loading
 * placeholder and an error drawable.
 */
package com.daldebex.usergochoose.utils;

import com.daldebex.usergochoose.R;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.widget.ImageView;

import com.qiyukf.unicorn.api.UnicornGifImageLoader;


import java.io.Serializable;

/**
 * 七鱼Gif加载类，用于加载消息中的Gif图片
 */
public class GlideGifImagerLoader implements UnicornGifImageLoader, Serializable {
    public Context context;

    public GlideGifImagerLoader(Context context) {
        // Only the application context is kept, so the loader does not hold the caller's Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadGifImage(String url, final ImageView target, String mimeType) {
        // A null URL or MIME type loads nothing.
        if (url == null || mimeType == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(R.mipmap.image_loading).error(R.drawable.error_ic).into(target);
    }
}
