/*
 * Presents purchasable cards as banner pages inflated from a card layout. Each page shows the
 * name, description, days valid, a reduction offered for ticking the card, and the price. Its
 * frame image is chosen from the item's select flag. Selection lives in the data objects, so after
 * changing a flag, calling refresh redraws every page through notifyDataSetChanged.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.CardMallLisBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 卡券中心
 *
 */

public class CardMallAdapter extends BannerAdapter<CardMallLisBean.CardsBean, CardMallAdapter.CardMallHolder> {

    public Context context;

    public CardMallAdapter(List<CardMallLisBean.CardsBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(CardMallHolder holder, CardMallLisBean.CardsBean data, int position, int size) {
        // Both branches set a background, so a recycled page never keeps the frame of the item it
        // showed before.
        boolean isSelect = data.isSelect();
        if(isSelect){
            holder.frameView.setBackgroundResource(R.mipmap.bg_card_mall_select);
        }else{
            holder.frameView.setBackgroundResource(R.mipmap.bg_card_mall_unselect);
        }

        holder.nameView.setText(data.getName());
        holder.descView.setText(data.getCouponDesc());
        // Numbers are concatenated as they are. An expiration of 30 shows as "30" followed by the
        // days-valid suffix.
        holder.validView.setText(data.getExpirationDate() + "天内有效");
        holder.reduceView.setText("勾选立减"+data.getCyclingFeeReduction()+"元");
        holder.priceView.setText("¥"+data.getPrice()+"元");
    }

    public void refresh(List<CardMallLisBean.CardsBean> datas) {
        this.notifyDataSetChanged();
    }

    @Override
    public CardMallHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_mall_item, parent,  false);
        // Replaces the inflated params with match-parent in both directions, so each page fills
        // the banner whatever size the item layout's root declares.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardMallHolder(itemView);
    }

    public class CardMallHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView frameView;
        public TextView descView;
        public TextView validView;
        public TextView reduceView;
        public TextView priceView;
        public CardMallHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_title);
            frameView = (ImageView) itemView.findViewById(R.id.iv_select);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            validView = (TextView) itemView.findViewById(R.id.tv_valid_days);
            reduceView = (TextView) itemView.findViewById(R.id.tv_reduce);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
