/*
 * Shows vehicle parts as selectable tiles, each with a picture and a name. The adapter keeps the
 * Context it was built with for image loading. Each holder inflates item_part. Binding sets the
 * name, loads the item's image URL through the shared loader and sets the tile background from the
 * item's isXuanze flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.RepairDataBean;
import app.client.main.common.BaseListAdapter;
import app.http.glide.ImageLoader;
import com.hjq.base.BaseAdapter;

/**
 * 报修车辆部件列表
 */
public class RepairPartAdapter extends BaseListAdapter<RepairDataBean> {
    /**
     * This field is set in the constructor so the inner holder can pass the Context to the image
     * loader.
     */
    public Context context;
    public RepairPartAdapter(Context context) {
        super(context);
        this.context  =context;
    }

    @Override
    public RepairPartAdapter.RepairPartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RepairPartAdapter.RepairPartViewHolder();
    }

    public final class RepairPartViewHolder extends BaseAdapter.ViewHolder {
        public RelativeLayout background;
        public ImageView partImage;
        public TextView partNameText;

        public RepairPartViewHolder() {
            super(R.layout.item_part);
            background = (RelativeLayout) findViewById(R.id.part_background);
            partImage = (ImageView) findViewById(R.id.iv_image);
            partNameText = (TextView) findViewById(R.id.tv_content);
        }

        @Override
        public void onBindView(int position) {
            RepairDataBean item = RepairPartAdapter.this.getItem(position);
            partNameText.setText(item.getPartName());
            ImageLoader.load(context,(Object) item.getImageUrl(),partImage);
            // When isXuanze is true the tile gets backgroundbroke, otherwise background_2x. One of
            // the two is set on every bind, so reused tiles carry no stale look.
            if (item.isXuanze()){
                background.setBackgroundResource(R.drawable.backgroundbroke);
            } else {
                background.setBackgroundResource(R.drawable.background_2x);
            }

        }
    }
}
