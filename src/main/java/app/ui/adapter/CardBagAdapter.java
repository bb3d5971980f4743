/*
 * Renders the cards a user owns as list rows. Each row shows the name, an expiry label, a rule
 * line and a remaining count in uses or days. The rule line is built from the per-ride deduction
 * cap, the card type, a frequency and the space-separated region names. The use state then picks
 * an active style with white text and no arrow, or a disabled style with muted colours and a
 * visible arrow. The base list adapter creates one holder per row with the card layout id and
 * supplies items by position.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.CardBagBean;

import java.util.List;

import app.share.NumberFormatUtils;
import app.client.main.common.BaseListAdapter;

public class CardBagAdapter extends BaseListAdapter<CardBagBean.RowsBean> {

    public CardBagAdapter(Context context) {
        super(context);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder();
    }

    public final class CardHolder extends ViewHolder {

        public RelativeLayout container;
        public TextView nameView;
        public TextView validView;
        public TextView remainView;
        public TextView ruleView; // 规则
        public ImageView iconView;
        public ImageView arrowView;
        public View divider;

        public CardHolder() {
            super(R.layout.card_item);
            container = (RelativeLayout) findViewById(R.id.rl_card_container);
            nameView = (TextView) findViewById(R.id.tv_name);
            validView = (TextView) findViewById(R.id.tv_time);
            remainView = (TextView) findViewById(R.id.tv_remain);
            ruleView = (TextView) findViewById(R.id.tv_rule);
            iconView = (ImageView) findViewById(R.id.iv_icon);
            arrowView = (ImageView) findViewById(R.id.iv_arrow);
            divider = findViewById(R.id.view_divider);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {

            CardBagBean.RowsBean item = getItem(position);
            nameView.setText(item.getCardName());
            validView.setText("有效期至" + item.getUseEndTime());
            List manageRegionNames = item.getManageRegionNames();
            // Each region name gets a trailing space, so regions A and B give "A B " and an empty
            // list gives an empty string. A null list would throw on size().
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < manageRegionNames.size(); i++) {
                sb.append(manageRegionNames.get(i) + " ");
            }

            // The type and its value are read without a null check. The type decides both the rule
            // wording and whether the remaining count is in uses or days.
            int cardTypeValue = item.getCardType().getValue();
            String regionNames = sb.toString();
            // Stays empty unless the cap is positive, so in that case the rule line starts
            // straight with the frequency or the separator.
            String payRule = "";

            //限制最高抵扣
            if(item.getDeductionAmountMax() > 0){
                // Type 2 words the cap as a fixed amount that can be deducted, while every other
                // type words it as a maximum.
                if (cardTypeValue == 2){
                    payRule = "每次骑行可抵扣"+ NumberFormatUtils.trimTrailingZero(item.getDeductionAmountMax()) +"元 ";
                }else{
                    payRule = "每次骑行最高抵"+ NumberFormatUtils.trimTrailingZero(item.getDeductionAmountMax()) +"元 ";
                }
            }

            // The rule line is the cap text, then the frequency, then " | " and the regions. For
            // example, no cap, frequency 2 and region A give the per-day text for 2, a bar, then
            // "A ". A type value outside 1 to 4 sets neither the rule nor the remaining text.
            if (cardTypeValue == 1) { //单次折抵卡
                if(item.getFrequency() > 0){
                    ruleView.setText(payRule + item.getFrequency() + "次/天" + " | " + regionNames);
                }else{
                    ruleView.setText(payRule + " | " + regionNames);
                }
                // Only type 1 counts remaining uses. Types 2 to 4 count remaining days.
                remainView.setText("剩余" + item.getRemaining() + "次");
            } else if (cardTypeValue == 2) { //金额折抵卡
                if(item.getFrequency() > 0){
                    ruleView.setText(payRule + item.getFrequency() + "次/天" + " | " + regionNames);
                }else{
                    ruleView.setText(payRule + " | " + regionNames);
                }

                remainView.setText("剩余" + item.getRemaining() + "天");
            } else if (cardTypeValue == 3) { //折扣卡
                if(item.getFrequency() > 0){
                    // The discount is shown before the payment rule, e.g. a deduction of 85 with
                    // a cap of 10 gives "8.5折 每次骑行最高抵10元 ".
                    ruleView.setText(NumberFormatUtils.formatRounded(item.getDeductionAmount()) + "折 " + payRule + item.getFrequency() + "次/天" + " | " + regionNames);
                }else{
                    ruleView.setText(NumberFormatUtils.formatRounded(item.getDeductionAmount()) + "折 " + payRule + " | " + regionNames);
                }
                remainView.setText("剩余" + item.getRemaining() + "天");
            } else if (cardTypeValue == 4) { //间隔卡
                // For type 4 the frequency is a minimum gap in minutes between two rides, not a
                // daily count.
                if(item.getFrequency() > 0){
                    ruleView.setText(payRule  + "  连续两次时间间隔需大于"+ item.getFrequency() + "分钟 | " + regionNames);
                }else{
                    ruleView.setText(payRule + " | " + regionNames);
                }
                remainView.setText("剩余" + item.getRemaining() + "天");
            }

            CardBagBean.RowsBean.UseStateBeanX useState = item.getUseState();

            // States 1 and 2 both count as usable and get the highlighted style. Every other
            // value, including unknown ones, gets the disabled style. Both branches set the same
            // properties, so a recycled row fully switches style.
            if (useState.getValue() == 1 || useState.getValue() == 2) {
                container.setBackgroundResource(R.mipmap.bg_card);
                iconView.setBackgroundResource(R.mipmap.icon_card_flag_selected);

                nameView.setTextColor(getResources().getColor(R.color.white));
                validView.setTextColor(getResources().getColor(R.color.white));
                remainView.setTextColor(getResources().getColor(R.color.white));
                ruleView.setTextColor(getResources().getColor(R.color.white));
                divider.setBackgroundResource(R.color.card_divider_selected);
                arrowView.setVisibility(View.GONE);
            } else {
                container.setBackgroundResource(R.mipmap.bg_card_disable);
                iconView.setBackgroundResource(R.mipmap.icon_card_flag);

                nameView.setTextColor(getResources().getColor(R.color.card_name));
                validView.setTextColor(getResources().getColor(R.color.card_name));
                remainView.setTextColor(getResources().getColor(R.color.card_name));
                ruleView.setTextColor(getResources().getColor(R.color.card_name));
                divider.setBackgroundResource(R.color.card_divider);
                arrowView.setVisibility(View.VISIBLE);
            }

        }
    }
}
