/*
 * Lists a user's coupons, styling each by its use state and formatting its value by coupon type.
 * Each bind reads the row's user coupon and coupon type. It colours the name, value and unit
 * orange for state 1, or greys them and shows a stamp icon for any other state. It joins the
 * coupon's region names into one space-separated string, then fills the value, unit and region
 * text according to the type number. Holders inflate item_coupon_2 themselves, and colours come
 * from the enclosing adapter's resources.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.NumberFormatUtils;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.MyCouponBean;
import app.client.main.common.BaseListAdapter;
import com.hjq.base.BaseAdapter;

import java.util.List;

public class CouponAdapter2 extends BaseListAdapter<MyCouponBean.RowsBean> {
    public CouponAdapter2(Context context) {
        super(context);
    }

    @Override
    public CouponAdapter2.CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponAdapter2.CouponViewHolder();
    }

    public final class CouponViewHolder extends BaseAdapter.ViewHolder {
        public TextView couponName;
        public ImageView backgroundView;
        public ImageView statusIcon;
        public ImageView tagIcon;
        public TextView validityText;
        public TextView unitText;
        public TextView valueText;
        public TextView regionText;

        public CouponViewHolder() {
            super(R.layout.item_coupon_2);
            couponName = (TextView) findViewById(R.id.couponName_T);
            backgroundView = (ImageView) findViewById(R.id.icon_backGroupCoupon);
            statusIcon = (ImageView) findViewById(R.id.iv_defaultCoupon);
            tagIcon = (ImageView) findViewById(R.id.iv_useCoupon);
            validityText = (TextView) findViewById(R.id.tv_validTime);
            unitText = (TextView) findViewById(R.id.unit_T);
            valueText = (TextView) findViewById(R.id.couponValue_T);
            regionText = (TextView) findViewById(R.id.regionNames_T);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // The tag icon is hidden on every bind, and nothing in this bind shows it again.
            tagIcon.setVisibility(View.GONE);
            MyCouponBean.RowsBean item = CouponAdapter2.this.getItem(position);

            // The user coupon, its coupon type, the use state and the region list are all
            // dereferenced without null checks, so each must be present in the row data.
            MyCouponBean.RowsBean.UserCouponBean userCoupon = item.getUserCoupon();
            MyCouponBean.RowsBean.UserCouponBean.CouponTypeBean couponType = userCoupon.getCouponType();
            couponName.setText(couponType.getName());
            validityText.setText("有效期至"+userCoupon.getUseEndTime());
            MyCouponBean.RowsBean.UseStateBean useState = item.getUseState();
            // State 1 gets the active colours and background and hides the stamp. Every other
            // value greys the card out and shows a stamp chosen below.
            if (useState.getValue() == 1){
                couponName.setTextColor(CouponAdapter2.this.getResources().getColor(R.color.text_FF9900));
                valueText.setTextColor(CouponAdapter2.this.getResources().getColor(R.color.text_FF6110));
                unitText.setTextColor(CouponAdapter2.this.getResources().getColor(R.color.text_FF6110));
                backgroundView.setBackgroundResource(R.drawable.icon_coupons_all_bg);
                statusIcon.setVisibility(View.GONE);
            } else {
                couponName.setTextColor(CouponAdapter2.this.getResources().getColor(R.color.text_AAAAAA));
                valueText.setTextColor(CouponAdapter2.this.getResources().getColor(R.color.text_AAAAAA));
                unitText.setTextColor(CouponAdapter2.this.getResources().getColor(R.color.text_AAAAAA));
                backgroundView.setBackgroundResource(R.drawable.icon_coupons_greyall);
                statusIcon.setVisibility(View.VISIBLE);
                // State 2 shows one stamp image. Any other state besides 1 falls through to the
                // other stamp.
                if (useState.getValue() == 2){
                    statusIcon.setBackgroundResource(R.drawable.icon_yiguoqi);
                } else {
                    statusIcon.setBackgroundResource(R.drawable.icon_yishiyong);
                }
            }

            List<String> cityList = userCoupon.getManageRegionNames();
            // Each region name is followed by one space, so names A and B give "A B " with a
            // trailing space. An empty list yields an empty string.
            StringBuffer regionSb = new StringBuffer();
            for (int i = 0; i < cityList.size(); i++ ){
                regionSb.append(cityList.get(i)+" ");
            }

            // Types 5, 7 and 6 set their own value, unit and region text. Any other type clears
            // the value and unit and shows the regions alone.
            switch (couponType.getValue()){
                case 5:
                    valueText.setText(NumberFormatUtils.trimTrailingZero(userCoupon.getCouponDeduction()));
                    unitText.setText("元");
                    regionText.setText(regionSb.toString());
                    break;
                case 7:
                    valueText.setText(NumberFormatUtils.trimTrailingZero(userCoupon.getCouponDeduction()));
                    unitText.setText("元");
                    // Type 7 puts a threshold line before the regions, built from the minimum
                    // order amount and the deduction. For example, 10 and 2 give 每次骑行费满10减2元 |
                    // followed by the regions. This line uses the raw deduction, not the trimmed
                    // form shown in the value text.
                    regionText.setText("每次骑行费满" + userCoupon.getOrderAvailableAmount() + "减" + userCoupon.getCouponDeduction() +"元 | " + regionSb.toString());
                    break;
                case 6:
                    // Type 6 shows the deduction through formatRounded with 折 as the unit. The
                    // amount types use trailing-zero trimming instead.
                    valueText.setText(NumberFormatUtils.formatRounded(userCoupon.getCouponDeduction()));
                    unitText.setText("折");
                    // The maximum-deduction prefix appears only when the cap is positive, e.g. 5
                    // gives 每次骑行最高抵5元 | before the regions. Zero or less leaves only the regions.
                    if (userCoupon.getDeductionAmountMax() > 0){
                        regionText.setText("每次骑行最高抵" + userCoupon.getDeductionAmountMax() + "元 | " +regionSb.toString());
                    } else {
                        regionText.setText(regionSb.toString());
                    }
                    break;
                default:
                    // Clearing both texts matters because holders are reused; otherwise a previous
                    // row's value and unit would stay visible.
                    valueText.setText("");
                    unitText.setText("");
                    regionText.setText(regionSb.toString());
                    break;
            }

        }
    }
}
