/*
 * Feeds advertisement entries to a banner carousel. Each page is a full-size ImageView built in
 * code, and binding loads the entry's ad picture into it through ImageLoader, using the Context
 * given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.http.glide.ImageLoader;

public class AdvertBannerAdapter2  extends BannerAdapter<AdvertisementBean.AdvertListBean, AdvertBannerAdapter2.AdvertViewHolder> {
public Context context;


public AdvertBannerAdapter2(List<AdvertisementBean.AdvertListBean> datas , Context context) {
        super(datas);
        this.context = context;
    }

@Override
public void onBindView(AdvertViewHolder holder, AdvertisementBean.AdvertListBean data, int position, int size) {
        //使用图片加载框架加载图片
        ImageLoader.load(context, (Object) data.getAdPic(), holder.imageView);


        }


@Override
public AdvertViewHolder onCreateHolder(ViewGroup parent, int viewType) {
    ImageView imageView = new ImageView(parent.getContext());
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    // CENTER_CROP fills the page and trims any overflow, so pictures of any aspect ratio cover the
    // whole slide.
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    return new AdvertViewHolder(imageView);
}


public class AdvertViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public AdvertViewHolder(View view) {
        super(view);
        // The cast holds because onCreateHolder passes the ImageView itself as the item view.
        this.imageView = (ImageView) view;
    }
    }
}
