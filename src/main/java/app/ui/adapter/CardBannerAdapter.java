/*
 * Feeds coupon card entries to a banner carousel. The banner library calls onCreateHolder to
 * inflate each page and onBindView with that page's entry. Binding fills the holder with a
 * selection marker, a rounded coupon background, the name, description, validity and price, plus
 * original and saving prices when they apply. The Context passed in is kept and used for
 * inflation, for Glide and for converting dp to pixels, so it must stay valid while the banner
 * shows pages. setData swaps the whole list through the library's setDatas.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.CardMallLisBean;
import com.youth.banner.adapter.BannerAdapter;
import com.daldebex.usergochoose.http.glide.GlideApp;

import java.util.List;

public class CardBannerAdapter extends BannerAdapter<CardMallLisBean.CardsBean,CardBannerAdapter.CardBannerViewHolder> {
    public Context context;

    public CardBannerAdapter(List<CardMallLisBean.CardsBean> mDatas,Context context) {
        super(mDatas);
        this.context  = context;
    }

    @Override
    public CardBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_card_mall2, parent,false);
        // Forcing MATCH_PARENT on both axes makes each card fill the banner page whatever root
        // size item_card_mall2 declares; attachToRoot is false so the page is not added to the
        // parent here.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardBannerViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(CardBannerViewHolder holder, CardMallLisBean.CardsBean data, int position, int size) {
        // Both branches set a background, so a recycled holder never keeps the previous card's
        // selection state.
        if (data.isSelect()){
            holder.selectIcon.setBackgroundResource(R.drawable.coupons_selected);
        } else {
            holder.selectIcon.setBackgroundResource(R.drawable.icon_unselected_bg);
        }

        // The same drawable is loaded for every card. The corner radius is 4dp converted with the
        // screen density, so a density of 3.0 gives 12 pixels. CenterCrop runs before
        // RoundedCorners, so the rounding applies to the cropped image.
        GlideApp.with(context).load(R.drawable.background_coupons).transform(new com.bumptech.glide.load.MultiTransformation<>(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()))
        )).into(holder.couponImage);

        holder.nameText.setText(data.getName());
        holder.couponDescText.setText(data.getCouponDesc());
        // The expiration value is shown as a count of days with the 天内有效 suffix, e.g. 30 gives
        // 30天内有效.
        holder.validityText.setText(data.getExpirationDate() + "天内有效");
        // Appending an empty string always yields a String, so setText treats the price as text
        // rather than as a resource id.
        holder.priceText.setText(data.getPrice() +"");
        // A non-positive original price hides the line with GONE, which also frees its space. Any
        // positive value shows as ¥ value 元, e.g. 20 becomes ¥20元.
        if (data.getOriginalPrice() > 0){
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.setText("¥"+data.getOriginalPrice()+"元");
            // setFlags replaces the paint's whole flag set with just the strike-through flag.
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.originalPriceText.setVisibility(View.GONE);
        }

        // The saving text appears only for a positive reduction, as 省 value 元, e.g. 5 gives 省5元.
        if (data.getReductionPrice() > 0){
            holder.reductionText.setVisibility(View.VISIBLE);
            holder.reductionText.setText("省" + data.getReductionPrice() + "元");
        } else {
            holder.reductionText.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the given list in place of the current one and redraws.
     */
    public void setData(List<CardMallLisBean.CardsBean> list){
        setDatas(list);
    }

    /**
     * View lookups run once at creation against the inflated card view, and all the ids belong to
     * item_card_mall2.
     */
    public class CardBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public ImageView couponImage;
        public TextView tagText;
        public TextView nameText;
        public TextView couponDescText;
        public TextView validityText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView reductionText;

        public CardBannerViewHolder(View view) {
            super(view);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.icon_select);
            this.couponImage = (ImageView) itemView.findViewById(R.id.icon_titleIcon);
            this.tagText = (TextView) itemView.findViewById(R.id.regionNames_T);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_mainContent);
            this.couponDescText = (TextView) itemView.findViewById(R.id.tv_time);
            this.validityText = (TextView) itemView.findViewById(R.id.tv_timeUsedCount);
            this.priceText = (TextView) itemView.findViewById(R.id.tv_timeUsedCountHour);
            this.originalPriceText = (TextView) itemView.findViewById(R.id.tv_money1);
            this.reductionText = (TextView) itemView.findViewById(R.id.rightTopTip_Tv);
        }
    }
}
