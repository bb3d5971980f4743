/*
 * Binds refund records into list rows. Each row shows the flow type name, the creation time and
 * the display amount, all taken straight from the record.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.UserRefundBean;

import app.client.main.common.BaseListAdapter;

public class RefundAdapter extends BaseListAdapter<UserRefundBean> {

    public RefundAdapter(Context context) {
        super(context);
    }

    @Override
    public RefundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundHolder();
    }

    public final class RefundHolder extends ViewHolder {

        public TextView typeView;
        public TextView timeView;
        public TextView amountView;

        public RefundHolder() {
            super(R.layout.refund_item);
            typeView = (TextView) findViewById(R.id.tv_refund_type);
            timeView = (TextView) findViewById(R.id.tv_time);
            amountView = (TextView) findViewById(R.id.tv_refund_amount);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {

            UserRefundBean item = getItem(position);
            // Skipped when the record has no flow type, so getName is never called on null.
            if(item.getFlowType() != null){
                typeView.setText(item.getFlowType().getName());
            }
            timeView.setText(item.getCreateTime());
            // The amount text arrives already formatted in the record, and no currency sign or
            // prefix is added here.
            amountView.setText(item.getShowAmount());
        }
    }
}
