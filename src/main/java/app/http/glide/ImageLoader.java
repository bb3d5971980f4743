/*
 * Loads any model Glide accepts into the image view, with the request tied to the given context.
 */
package app.http.glide;

import android.content.Context;
import android.widget.ImageView;

import com.daldebex.usergochoose.http.glide.GlideApp;

/**
 * 图片加载：网络地址、本地路径、文件或资源 id
 */
public final class ImageLoader {

    public static void load(Context context, Object model, ImageView imageView) {
        GlideApp.with(context).load(model).into(imageView);
    }
}
