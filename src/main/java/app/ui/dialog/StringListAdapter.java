/*
 * Lists plain strings, each in one item_string row whose text view shows the string at that
 * position.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldebex.usergochoose.R;

import com.hjq.base.BaseAdapter;

public final class StringListAdapter extends app.client.main.common.BaseListAdapter<String> {

    public StringListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public final class ViewHolder extends BaseAdapter.ViewHolder {

        public final TextView textView;

        public ViewHolder() {
            super(R.layout.item_string);

            textView = (TextView) findViewById(R.id.tv_text_name);
        }

        @Override
        public void onBindView(int position) {
            // Rebinding a recycled holder replaces its text with the item at the new position.
            textView.setText(getItem(position));
        }
    }
}
