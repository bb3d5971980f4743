/*
 * Shows a banner of bundled drawables. Each list entry is a resource id that Glide loads into a
 * full-size ImageView built in code, center-cropped and given rounded corners. The banner base
 * class holds the list, creates each page through onCreateHolder and then binds it.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import com.daldebex.usergochoose.http.glide.GlideApp;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 本地图片轮播
 */

public class ImageBannerAdapter extends BannerAdapter<Integer, ImageBannerAdapter.ImageBannerHolder> {

    public Context context;

    public ImageBannerAdapter(List<Integer> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(ImageBannerHolder holder, Integer data, int position, int size) {
        // Glide treats an Integer as a resource id, so the list must hold drawable ids. Cropping
        // comes first so that the rounding cuts the visible frame. The 4 dp radius is truncated to
        // whole pixels.
        GlideApp.with(context).load(data).transform(new MultiTransformation<>(new CenterCrop(),
                //圆角
                new RoundedCorners((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())))).into(holder.imageView);
    }

    @Override
    public ImageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageBannerHolder(imageView);
    }

    public class ImageBannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageBannerHolder(View itemView) {
            super(itemView);
            // The holder relies on the page view being the ImageView itself, as onCreateHolder
            // builds it.
            this.imageView = (ImageView) itemView;
        }
    }

}
