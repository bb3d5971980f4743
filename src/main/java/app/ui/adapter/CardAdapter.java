/*
 * Binds purchasable card entries into list rows built from adapter_card_mall_item, with one
 * CardViewHolder per row. The holder looks up its views once when it is created. onBindView then
 * styles the row from the item's selection flag and fills in the name, description, validity,
 * price, original price and savings.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.CardMallLisBean;

import app.client.main.common.BaseListAdapter;

public class CardAdapter extends BaseListAdapter<CardMallLisBean.CardsBean> {


    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder();
    }

    public final class CardViewHolder extends ViewHolder {
        public ImageView selectMark;
        public TextView nameText;
        public ImageView selectIcon;
        public TextView descText;
        public TextView validityText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView reductionText;
        public RelativeLayout cardLayout;


        public CardViewHolder() {
            super(R.layout.adapter_card_mall_item);
            cardLayout = findViewById(R.id.layout_card);
            selectIcon = findViewById(R.id.iv_select);
            selectMark = findViewById(R.id.iv_select_mark);
            nameText = findViewById(R.id.tv_name);
            descText = findViewById(R.id.tv_desc);
            validityText = findViewById(R.id.tv_validity);
            priceText = findViewById(R.id.tv_price);
            originalPriceText = findViewById(R.id.tv_origin_price);
            reductionText = findViewById(R.id.tv_reduction);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            CardMallLisBean.CardsBean item = getItem(position);
            // Both branches set the background and both icons, because a recycled holder may still
            // carry the other state from a previous item. INVISIBLE keeps the icons' space, so the
            // layout does not shift when selection changes.
            if (item.isSelect()) {
                cardLayout.setBackgroundResource(R.drawable.icon_card_bg);
                selectIcon.setVisibility(View.VISIBLE);
                selectMark.setVisibility(View.VISIBLE);
            } else {
                cardLayout.setBackgroundResource(R.drawable.icon_card_bg_unselected);
                selectIcon.setVisibility(View.INVISIBLE);
                selectMark.setVisibility(View.INVISIBLE);
            }
            nameText.setText(item.getName());
            descText.setText(item.getCouponDesc());
            // The expiration value is followed by a fixed suffix meaning "valid within that many
            // days", so a value N reads N天内有效.
            validityText.setText(item.getExpirationDate() + "天内有效");
            priceText.setText(item.getPrice() + "元");
            // The original price shows only when it is above zero, prefixed with ¥ and struck
            // through. For zero or less it is GONE and takes no space.
            if (item.getOriginalPrice() > 0) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText("¥" + item.getOriginalPrice() + "元");
                TextPaint tp = originalPriceText.getPaint();
                // setFlags replaces the paint's whole flag set with the strike-through flag.
                tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                originalPriceText.setVisibility(View.GONE);
            }
            reductionText.setText("省" + item.getReductionPrice() + "元");
            // The savings label is hidden when the reduction is zero or negative. A reduction R
            // shows as 省R元.
            if (item.getReductionPrice() > 0) {
                reductionText.setVisibility(View.VISIBLE);
                reductionText.setText("省" + item.getReductionPrice() + "元");
            } else {
                reductionText.setVisibility(View.GONE);
            }
        }
    }

}
