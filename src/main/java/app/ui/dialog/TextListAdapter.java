/*
 * Supplies list rows for NamedJson items. onCreateViewHolder builds each row in code as a styled
 * TextView, with no layout file, and TextHolder binds the item's name into it.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

@SuppressWarnings("unused")
public final class TextListAdapter extends BaseListAdapter<NamedJson> {

    public TextListAdapter(Context context) {
        super(context);
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView itemView = new TextView(parent.getContext());
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setBackgroundResource(R.drawable.textview_item);
        itemView.setTextColor(Color.parseColor("#222222"));
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is 20dp left and right and 10dp top and bottom, converted to pixels with the
        // display density and truncated by the int cast. At density 2.0 that gives 40px and 20px;
        // at 1.33 it gives 26px and 13px.
        itemView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        return new TextHolder(itemView);
    }

    public final class TextHolder extends BaseAdapter.ViewHolder {

        public final TextView label;

        public TextHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a TextView as the item view.
            label = (TextView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // TextHolder is an inner class so it can read items through the enclosing adapter's
            // getItem.
            NamedJson named = TextListAdapter.this.getItem(position);
            // The label text comes from NamedJson.getName for the item at this position.
            label.setText(named.getName());
        }
    }
}
