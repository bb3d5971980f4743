/*
 * Lists search results with a name, an address and a marker icon. setDataAndMode stores an icon
 * mode before handing the list to the base adapter. Every bind reads that one shared mode, so all
 * rows share the same icon.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.SearchBean;
import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * 搜索结果Adapter
 */
public class SearchAdapter extends BaseListAdapter<SearchBean> {
    // 列表图标类型，1为默认
    public int mode = 1;

    public SearchAdapter(Context context) {
        super(context);
    }


    public void setDataAndMode(List<SearchBean> data,int mode){
        // The mode is assigned before setData, so rows bound after the list changes use the new
        // icon.
        this.mode  = mode;
        setData(data);
    }

    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchAdapter.SearchViewHolder();
    }

    public final class SearchViewHolder extends BaseAdapter.ViewHolder {
        public TextView nameText;
        public TextView addressText;
        public ImageView iconView;

        public SearchViewHolder() {
            super(R.layout.item_search);
            nameText = (TextView) findViewById(R.id.searchName_T);
            addressText = (TextView) findViewById(R.id.address_T);
            iconView = (ImageView) findViewById(R.id.icon_searchIcon);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            SearchBean item = SearchAdapter.this.getItem(position);

            // Mode 1 shows the place marker, and any other value shows the car marker.
            if (mode == 1){
                iconView.setBackgroundResource(R.drawable.marker_place);
            } else {
                iconView.setBackgroundResource(R.drawable.marker_car);
            }

            nameText.setText(item.getName());
            addressText.setText(item.getAddress());
        }
    }
}
