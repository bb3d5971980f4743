/*
 * Feeds advertisement entries into a carousel banner, where each page is a full-size ImageView
 * built in code. The banner base class holds the list passed to the constructor and calls
 * onCreateHolder for a page before onBindView. Binding loads the entry's picture URL through the
 * app's Glide entry point, center-crops it, then rounds the corners. The stored context is used
 * both for loading the image and for converting the corner radius.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import com.daldebex.usergochoose.http.glide.GlideApp;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * des: 广告轮播
 */

public class AdvertBannerAdapter extends BannerAdapter<AdvertisementBean.AdvertListBean, AdvertBannerAdapter.AdvertBannerHolder> {

    /**
     * Held for the adapter's whole life and used for image loading and display metrics, instead of
     * taking a context from the page view.
     */
    public Context context;

    public AdvertBannerAdapter(List<AdvertisementBean.AdvertListBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(AdvertBannerHolder holder, AdvertisementBean.AdvertListBean data, int position, int size) {
        String imgUrl = data.getAdPic();
        // The crop runs before rounding, so the corners are cut from the already-filled frame. The
        // 4 dp radius is converted to pixels and truncated: on a density of 2.625 it gives 10.5
        // px, which becomes 10.
        GlideApp.with(context).load(imgUrl).transform(new MultiTransformation<>(new CenterCrop(),
                //圆角
                new RoundedCorners((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())))).into(holder.imageView);
    }

    @Override
    public AdvertBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AdvertBannerHolder(imageView);
    }

    public class AdvertBannerHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public AdvertBannerHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }
    }

}
