/*
 * Binds promotional offers into list rows built from adapter_market_item and reports presses on a
 * row's use button to a listener set on the adapter. Each bind loads the cover picture with Glide
 * and shows stock, name, description, validity and prices. It then picks which of two savings
 * labels to show from the item's priority display flag. The listener field is read only when the
 * button is clicked, so it may be set or replaced after rows are bound.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.PreferentialBean;

import app.client.main.common.BaseListAdapter;
import com.daldebex.usergochoose.http.glide.GlideApp;

public class PreferentialAdapter extends BaseListAdapter<PreferentialBean> {

    /**
     * Null until setClickListener is called; clicks before then are ignored.
     */
    public PreferentialClickListener clickListener;

    public interface PreferentialClickListener {
        void onItemClick(PreferentialBean item);
    }

    public void setClickListener(PreferentialClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public PreferentialAdapter(Context context) {
        super(context);
    }

    @Override
    public PreferentialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferentialViewHolder();
    }

    public final class PreferentialViewHolder extends ViewHolder {

        public TextView useButton;
        public ImageView coverImage;
        public TextView stockText;
        public TextView activityNameText;
        public TextView couponDescText;
        public TextView validityText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView priorityTag;
        public TextView reductionTextPrimary;
        public TextView reductionTextSecondary;

        public PreferentialViewHolder() {
            super(R.layout.adapter_market_item);
            useButton = findViewById(R.id.btn_use);
            coverImage = findViewById(R.id.iv_cover);
            stockText = findViewById(R.id.tv_validity);
            activityNameText = findViewById(R.id.tv_market_name);
            couponDescText = findViewById(R.id.tv_market_desc);
            validityText = findViewById(R.id.tv_time);
            priceText = findViewById(R.id.tv_market_price);
            originalPriceText = findViewById(R.id.tv_market_origin_price);
            priorityTag = findViewById(R.id.tv_priority);
            reductionTextPrimary = findViewById(R.id.tv_market_reduction);
            reductionTextSecondary = findViewById(R.id.tv_reduction1);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            PreferentialBean item = getItem(position);
            // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
            // bitmap. The 4 dp radius is converted to pixels with the display density, for example
            // 12 px at a density of 3.
            GlideApp.with(PreferentialAdapter.this.getContext())
                    .load(item.getPicUrls())
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 4, PreferentialAdapter.this.getResources().getDisplayMetrics()))))
                    .into(coverImage);

            // TextUtils.isEmpty treats null and empty strings alike, so either one hides the stock
            // label.
            if (!TextUtils.isEmpty(item.getStockCount())) {
                stockText.setVisibility(View.VISIBLE);
                stockText.setText("剩余" + item.getStockCount() + "份");

            } else {
                stockText.setVisibility(View.GONE);
            }
            activityNameText.setText(item.getActivityName());
            couponDescText.setText(item.getCouponDesc());
            validityText.setText(item.getExpirationDate() + "天内有效");
            // Concatenating with an empty string turns the price into text with no currency
            // suffix, unlike the original price below.
            priceText.setText(item.getPrice() + "");
            if (item.getOriginalPrice() > 0) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText("¥" + item.getOriginalPrice() + "元");
                TextPaint tp = originalPriceText.getPaint();
                tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                originalPriceText.setVisibility(View.GONE);
            }

            // A priority display of 1 shows the priority tag together with the primary savings
            // label. Any other value makes the tag INVISIBLE, keeping its space, and moves the
            // savings to the secondary label. In both cases the unused label is GONE, and the used
            // one shows only for a reduction above zero.
            if (item.getPriorityDisplay() == 1) {
                priorityTag.setVisibility(View.VISIBLE);
                reductionTextSecondary.setVisibility(View.GONE);
                if (item.getReductionPrice() > 0) {
                    reductionTextPrimary.setVisibility(View.VISIBLE);
                } else {
                    reductionTextPrimary.setVisibility(View.GONE);

                }
            } else {
                priorityTag.setVisibility(View.INVISIBLE);
                reductionTextPrimary.setVisibility(View.GONE);
                if (item.getReductionPrice() > 0) {
                    reductionTextSecondary.setVisibility(View.VISIBLE);
                } else {
                    reductionTextSecondary.setVisibility(View.GONE);
                }
            }
            // Both labels receive the text whichever one is visible, so a recycled row that
            // switches between them still shows the current item's amount.
            reductionTextPrimary.setText("省" + item.getReductionPrice() + "元");
            reductionTextSecondary.setText("省" + item.getReductionPrice() + "元");

            // A new listener is attached on every bind, so a click reports the item at this
            // position and not one from an earlier use of the recycled holder.
            useButton.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            });
        }
    }
}
