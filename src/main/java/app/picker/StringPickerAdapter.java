/*
 * Adapter for the picker list that shows each item's toString() in a TextView built in code. Each
 * holder creates a black, 16sp TextView. Binding sets the text and the padding, and gives the
 * first row an extra 12dp top inset.
 */
package app.picker;

import com.hjq.base.BaseAdapter;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

import app.client.main.common.BaseListAdapter;

public final class StringPickerAdapter extends BaseListAdapter<Object> {

    /**
     * Ignores the PickerBase argument and delegates to the one-argument constructor.
     */
    public StringPickerAdapter(Context context, PickerBase picker) {
        this(context);
    }

    public StringPickerAdapter(Context context) {
        super(context);
    }

    @Override
    public StringPickerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder();
    }

    public final class ItemViewHolder extends BaseAdapter.ViewHolder {

        public final TextView textView;

        public ItemViewHolder() {
            super(new TextView(getContext()));
            textView = (TextView) getItemView();
            textView.setTextColor(getColor(R.color.black));
            // setTextSize(float) takes scaled pixels, so this is 16sp and follows the user's font
            // scale.
            textView.setTextSize(16);
        }

        @Override
        public void onBindView(int position) {
            textView.setText(getItem(position).toString());
            // Padding is start 12dp, top 12dp for position 0 and 0 otherwise, end 12dp and bottom
            // 10dp. At density 2.0 the first row gets 24px on top and later rows get 0px, while
            // every row keeps 20px below. The padding is set again on each bind, so a recycled
            // first-row view loses its extra top inset.
            textView.setPaddingRelative((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, position == 0? 12: 0, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        }
    }
}
