/*
 * Shows coupon card entries in a list and marks the selected ones. The base list adapter supplies
 * items by position. Each holder inflates item_card_mall in its own constructor and looks up its
 * views once. onBindView then redraws every field from the item at that position. The selected
 * look is read from the item's select flag at bind time, so a changed flag shows only once that
 * row is bound again.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.CardMallLisBean;
import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

public class CardMallAdapter2 extends BaseListAdapter<CardMallLisBean.CardsBean> {
    public CardMallAdapter2(Context context) {
        super(context);
    }

    @Override
    public CardMallAdapter2.CardMallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardMallAdapter2.CardMallViewHolder();
    }

    public final class CardMallViewHolder extends BaseAdapter.ViewHolder {
        public RelativeLayout background;
        public ImageView selectIcon;
        public ImageView checkIcon;
        public TextView nameText;
        public TextView couponDescText;
        public TextView validityText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView reductionText;

        public CardMallViewHolder() {
            super(R.layout.item_card_mall);
            background = (RelativeLayout) findViewById(R.id.mall_background);
            selectIcon = (ImageView) findViewById(R.id.iv_useCoupon);
            checkIcon = (ImageView) findViewById(R.id.iv_useCouponCheck);
            nameText = (TextView) findViewById(R.id.couponName_T);
            couponDescText = (TextView) findViewById(R.id.couponDesc_T);
            validityText = (TextView) findViewById(R.id.regionNames_T);
            priceText = (TextView) findViewById(R.id.couponValue_T);
            originalPriceText = (TextView) findViewById(R.id.originalPrice_T);
            reductionText = (TextView) findViewById(R.id.reduction_T);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            CardMallLisBean.CardsBean item = CardMallAdapter2.this.getItem(position);

            // Selected cards get the highlighted background and both markers. Unselected ones use
            // INVISIBLE rather than GONE, so the markers keep their space and the layout does not
            // shift when selection toggles.
            if (item.isSelect()){
                background.setBackgroundResource(R.drawable.activty_mall_seleted_background);
                selectIcon.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                background.setBackgroundResource(R.drawable.activty_mall_background);
                selectIcon.setVisibility(View.INVISIBLE);
                checkIcon.setVisibility(View.INVISIBLE);
            }

            nameText.setText(item.getName());
            couponDescText.setText(item.getCouponDesc());
            // The expiry shows as days plus 天内有效, e.g. 7 gives 7天内有效.
            validityText.setText(item.getExpirationDate() + "天内有效");
            // Unlike the banner card, the price here carries the 元 suffix, e.g. 10 gives 10元.
            priceText.setText(item.getPrice() +"元");

            // The original price shows only when positive, struck through as ¥ value 元. Zero or
            // negative hides it with GONE.
            if (item.getOriginalPrice() >0){
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText("¥"+ item.getOriginalPrice()+"元");
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                originalPriceText.setVisibility(View.GONE);
            }

            // The reduction label likewise appears only for positive values, e.g. 3 gives 省3元.
            // Otherwise it is removed with GONE.
            if (item.getReductionPrice() > 0){
                reductionText.setVisibility(View.VISIBLE);
                reductionText.setText("省" + item.getReductionPrice()+"元");
            } else {
                reductionText.setVisibility(View.GONE);
            }
        }
    }
}
