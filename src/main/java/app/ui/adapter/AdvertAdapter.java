/*
 * Binds a list of advert entries to rows that each show one picture. The base list adapter
 * supplies items by position, and each holder inflates item_advert in its own constructor. Binding
 * hands the entry's picture value to the shared image loader for the row's ImageView.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import app.client.main.common.BaseListAdapter;
import app.http.glide.ImageLoader;
import com.hjq.base.BaseAdapter;

public class AdvertAdapter extends BaseListAdapter<AdvertisementBean.AdvertListBean> {

    public AdvertAdapter(Context context) {
        super(context);
    }

    @Override
    public AdvertAdapter.AdvertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertAdapter.AdvertViewHolder();
    }

    public final class AdvertViewHolder extends BaseAdapter.ViewHolder {
        public ImageView adImage;

        public AdvertViewHolder() {
            super(R.layout.item_advert);
            adImage = (ImageView) findViewById(R.id.image);
        }

        @Override
        public void onBindView(int position) {
            AdvertisementBean.AdvertListBean item = AdvertAdapter.this.getItem(position);
            // Every bind passes a new source for the same reused ImageView, so a recycled row is
            // repointed at its current entry.
            ImageLoader.load(AdvertAdapter.this.getContext(), item.getAdPic(), adImage);
        }
    }
}
