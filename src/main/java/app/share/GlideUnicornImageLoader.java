/*
 * Implements UnicornImageLoader on top of Glide, loading images as Bitmaps. loadImage starts an
 * asynchronous load into a CustomTarget and reports the result or the failure to the callback.
 * loadImageSync blocks until a Bitmap is available or the load fails. Both use the application
 * context captured at construction, so the requests are not bound to an activity lifecycle.
 */
package app.share;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
            // Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL; CustomTarget rejects
            // other non-positive sizes, so this mapping is required.
            width = Integer.MIN_VALUE;
        }

        if (height <= 0) {
            height = Integer.MIN_VALUE;
        }

        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            // A null callback is allowed, and the loaded Bitmap is then dropped.
                            callback.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (callback != null) {
                            // Glide passes no cause here, so a new exception naming the URI is
                            // reported.
                            callback.onLoadFailed(new Exception("image load failed: " + uri));
                        }
                    }
                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }
                });
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        try {
            // Blocks the calling thread until the load finishes. The width and height arguments
            // are not applied; submit() with no size requests the original dimensions.
            bitmap = Glide.with(context).asBitmap().load(uri).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The result is null when the load fails or the thread is interrupted.
        return bitmap;
    }
}
