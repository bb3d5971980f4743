// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): the app's image loader for chat pictures.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** Loads at once (width/height <= 0: original size); null when it cannot. */
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
