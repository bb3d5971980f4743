/*
 * Binds CheckableItem entries into rows of item_checkable_item_list. Each view holder inflates the
 * row once in its constructor and caches the image, the two text views and the checkbox.
 * onBindView then fills them from getItem(position) on every bind. The image is loaded through
 * Glide with the adapter's context, and the checkbox also marks selection: it is shown only for
 * checked items.
 */
package app.ui.dialog;

import com.hjq.base.BaseAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldebex.usergochoose.R;

import app.client.main.common.BaseListAdapter;
import com.daldebex.usergochoose.http.glide.GlideApp;

public final class CheckableItemAdapter extends BaseListAdapter<CheckableItem> {

    public CheckableItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CheckableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckableItemViewHolder();
    }

    public final class CheckableItemViewHolder extends BaseAdapter.ViewHolder {

        public  final ImageView imageView;
        public  final TextView nameView;
        public final TextView descView;
        public final CheckBox checkBox;

        public CheckableItemViewHolder() {
            super(R.layout.item_checkable_item_list);
            this.imageView = (ImageView) findViewById(R.id.user_head_view);
            this.nameView = (TextView) findViewById(R.id.text_view_1);
            this.descView = (TextView) findViewById(R.id.text_view_2);
            this.checkBox = (CheckBox) findViewById(R.id.checkbox);
        }

        @Override
        public void onBindView(int position) {
            CheckableItem item = CheckableItemAdapter.this.getItem(position);
            GlideApp.with(CheckableItemAdapter.this.getContext()).load(item.getImage()).into(imageView);
            nameView.setText(item.getName());
            descView.setText(item.getDescription());
            checkBox.setChecked(item.isChecked());
            // INVISIBLE rather than GONE keeps the checkbox's space reserved, so the row layout
            // does not shift when an item's checked state changes between binds.
            checkBox.setVisibility(item.isChecked()?View.VISIBLE:View.INVISIBLE);
        }
    }
}
