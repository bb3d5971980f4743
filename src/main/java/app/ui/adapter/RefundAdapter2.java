/*
 * Lists refund entries as selectable cards. The base list adapter supplies each item by position
 * and the holder inflates item_refund_list once. Binding writes the item's content text and picks
 * one of two card backgrounds from its select flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.RefundBean;
import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

public class RefundAdapter2 extends BaseListAdapter<RefundBean> {

    public RefundAdapter2(Context context) {
        super(context);
    }

    @Override
    public RefundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundViewHolder();
    }

    public final class RefundViewHolder extends BaseAdapter.ViewHolder {
        public TextView contentText;
        public RelativeLayout background;

        public RefundViewHolder() {
            super(R.layout.item_refund_list);
            contentText = (TextView) findViewById(R.id.recharge_T);
            background = (RelativeLayout) findViewById(R.id.background);
        }

        @Override
        public void onBindView(int position) {
            RefundBean item = RefundAdapter2.this.getItem(position);
            contentText.setText(item.getContent());
            // These are the same two backgrounds the recharge list uses to mark selected and
            // unselected rows. Both branches set one, so a reused holder never keeps a stale
            // highlight.
            if (item.isSelect()){
                background.setBackgroundResource(R.drawable.background_50_preferentiaL);
            } else {
                background.setBackgroundResource(R.drawable.background_50_nonpreferential);
            }
        }
    }
}
