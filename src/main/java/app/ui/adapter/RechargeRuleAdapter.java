/*
 * Lists recharge options as selectable cards. Each holder inflates item_recharge_list. On bind it
 * picks one of two displays: an amount with a bonus line when the item has a give value, or a
 * single recharge line when it does not. The card background then follows the item's select flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.RechargeBean;
import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

/**
 * 充值列表
 */
public class RechargeRuleAdapter extends BaseListAdapter<RechargeBean.AdditionalRuleVoBean> {
    public RechargeRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public RechargeRuleAdapter.RechargeRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeRuleAdapter.RechargeRuleViewHolder();
    }

    public final class RechargeRuleViewHolder extends BaseAdapter.ViewHolder {
        public TextView priceText;
        public TextView giveText;
        public TextView rechargeText;
        public RelativeLayout cardBackground;

        public RechargeRuleViewHolder() {
            super(R.layout.item_recharge_list);
            priceText = (TextView) findViewById(R.id.recharge_T);
            giveText = (TextView) findViewById(R.id.give_T);
            rechargeText = (TextView) findViewById(R.id.recharge_T2);
            cardBackground = (RelativeLayout) findViewById(R.id.background);
        }

        @Override
        public void onBindView(int position) {
            RechargeBean.AdditionalRuleVoBean item = RechargeRuleAdapter.this.getItem(position);
            // An empty or null give value hides the amount and bonus lines with INVISIBLE, keeping
            // their space, and shows the single recharge line. Otherwise the recharge line is
            // removed with GONE.
            if (TextUtils.isEmpty(item.getGive())){
                priceText.setVisibility(View.INVISIBLE);
                giveText.setVisibility(View.INVISIBLE);
                rechargeText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.VISIBLE);
                giveText.setVisibility(View.VISIBLE);
                rechargeText.setVisibility(View.GONE);
            }

            // The amount and bonus texts are set on every bind whatever their visibility, e.g.
            // recharge 100 and give 20 give 100元 and 送20元.
            priceText.setText(item.getRecharge() + "元");
            giveText.setText("送" + item.getGive() + "元");
            // An entry whose recharge text contains 其他 is shown as is, without the 元 suffix.
            // getRecharge is called without a null check here.
            if (item.getRecharge().contains("其他")) {
                rechargeText.setText(item.getRecharge());
            } else {
                rechargeText.setText(item.getRecharge() + "元");
            }

            if (item.isSelect()){
                cardBackground.setBackgroundResource(R.drawable.background_50_preferentiaL);
            } else {
                cardBackground.setBackgroundResource(R.drawable.background_50_nonpreferential);
            }
        }
    }
}
