/*
 * Lays out image paths in a three-column grid, where each cell loads its path with Glide and shows
 * a check box. The list passed to the constructor acts as the set of selected paths: a cell is
 * checked when its path appears in that list. The paths shown come from the base adapter's own
 * data.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;

import java.util.List;

import com.daldebex.usergochoose.http.glide.GlideApp;
import app.client.main.common.BaseListAdapter;

public final class ImageGridAdapter extends BaseListAdapter<String> {

    public final List<String> items;

    public ImageGridAdapter(Context context, List<String> list) {
        super(context);
        this.items = list;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Three columns regardless of screen width.
        return new GridLayoutManager(context, 3);
    }

    @Override
    public ImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageItemHolder();
    }

    public final class ImageItemHolder extends ViewHolder {

        public ImageView imageView;
        public CheckBox checkBox;

        public ImageItemHolder() {
            super(R.layout.image_select_item);
            this.imageView = (ImageView) this.findViewById(R.id.image);
            this.checkBox =  (CheckBox) this.findViewById(R.id.cb_select);
        }

        @Override
        public void onBindView(int position) {
            String path = ImageGridAdapter.this.getItem(position);
            GlideApp.with(ImageGridAdapter.this.getContext()).load(path).into(this.imageView);
            // Matching uses string equality, so a path listed twice still only checks the box. The
            // whole list is scanned on each bind.
            this.checkBox.setChecked(ImageGridAdapter.this.items.contains(path));
        }
    }
}
