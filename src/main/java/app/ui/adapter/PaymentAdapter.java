/*
 * Lists payment entries as two text lines each, a type and a name. The base list adapter supplies
 * items by position, each holder inflates item_payment in its constructor, and binding copies both
 * values from the item.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.PaymentBean;
import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

public class PaymentAdapter extends BaseListAdapter<PaymentBean> {
    public PaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaymentViewHolder();
    }

    public final class PaymentViewHolder extends BaseAdapter.ViewHolder {
        public TextView typeText;
        public TextView nameText;

        public PaymentViewHolder() {
            super(R.layout.item_payment);
            typeText = (TextView) findViewById(R.id.type_T);
            nameText = (TextView) findViewById(R.id.name_T);
        }

        @Override
        public void onBindView(int position) {
            PaymentBean item = PaymentAdapter.this.getItem(position);
            // Both fields are overwritten on every bind, so a reused holder never shows the
            // previous entry.
            typeText.setText(item.getType());
            nameText.setText(item.getName());
        }
    }
}
