// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served): the app's loader for GIF chat pictures.
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

public interface UnicornGifImageLoader {

    void loadGifImage(String url, ImageView imageView, String mimeType);
}
