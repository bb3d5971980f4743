/*
 * Lists arbitrary objects as menu rows, showing each through toString and drawing a divider below
 * every row except the last.
 */
package app.ui.dialog;

import com.hjq.base.BaseAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldebex.usergochoose.R;

import app.client.main.common.BaseListAdapter;

/**
 * 菜单列表适配器
 */
public final class MenuItemAdapter extends BaseListAdapter<Object> {

    public MenuItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuItemViewHolder();
    }

    public final class MenuItemViewHolder extends BaseAdapter.ViewHolder {

        public final TextView titleView;
        public final View dividerView;

        public MenuItemViewHolder() {
            super(R.layout.item_menu_list);
            this.titleView = (TextView) findViewById(R.id.item_menu_name);
            this.dividerView = findViewById(R.id.item_menu_divider);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(MenuItemAdapter.this.getItem(position).toString());
            // For position 0 the divider hides only when that row is the only one; for any other
            // position it hides on the last index. With 3 items, rows 0 and 1 show dividers and
            // row 2 hides its own; a single row also hides it.
            if(position == 0 ? getItemCount() == 1 : position == getItemCount() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
