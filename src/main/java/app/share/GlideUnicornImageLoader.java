package app.share;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;

public class GlideUnicornImageLoader implements UnicornImageLoader {
    public Context context;

    public GlideUnicornImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener callback) {
        // 未指定尺寸时按原图尺寸加载
        if (width <= 0) {
            width = Integer.MIN_VALUE;
        }

        if (height <= 0) {
            height = Integer.MIN_VALUE;
        }

        Glide.d(context)
                .c()
                .a(uri)
                .a(new g.g.a.p.j.c_2<Bitmap>(width, height) {
                    @Override
                    public void a(Bitmap resource, g.g.a.p.k.b<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void c_5(Drawable placeholder) {
                    }

                    @Override
                    public void b(Drawable errorDrawable) {
                    }
                    @Override
                    public void a(Drawable placeholder) {

                    }
                });
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.d(context).c().a(uri).K().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
