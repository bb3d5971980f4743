/*
 * Renders HomeCouponBean coupons into item_coupon_list rows. Each holder caches five text views
 * once, and onBindView fills the name, expiry, amount, unit and voucher count for the item at that
 * position. The amount and unit depend on the coupon's type value, so the same deduction number
 * appears as a raw value, a trimmed 元 amount or a rounded 折 discount.
 */
package app.ui.dialog;

import com.hjq.base.BaseAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.HomeCouponBean;

import app.client.main.common.BaseListAdapter;
import app.share.NumberFormatUtils;

/**
 * 优惠券
 */
public final class CouponAdapter extends BaseListAdapter<HomeCouponBean> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CouponAdapter. CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new  CouponViewHolder();
    }

    public final class CouponViewHolder extends BaseAdapter.ViewHolder {

        public  TextView nameView;
        public TextView validityView;
        public TextView amountView;
        public TextView unitView;
        public TextView countView;

        public CouponViewHolder() {
            super(R.layout.item_coupon_list);
            nameView = (TextView) findViewById(R.id.coupon_name_view);
            validityView = (TextView) findViewById(R.id.coupon_validity_view);
            amountView = (TextView) findViewById(R.id.coupon_price_view);
            unitView = (TextView) findViewById(R.id.coupon_unit_view);
            countView = (TextView) findViewById(R.id.coupon_count_view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            HomeCouponBean item = CouponAdapter.this.getItem(position);
            nameView.setText(item.getCouponName());
            // The end time is appended as-is after the 有效期至 prefix; no date formatting happens
            // here.
            validityView.setText("有效期至"+item.getUseEndTime());
            // Raw deduction as the default; types 5, 6 and 7 overwrite it below, and for other
            // types unitView is cleared below.
            amountView.setText(""+item.getCouponDeduction());
            countView.setText("含"+item.getVoucherNumber()+"张优惠券");
            // Every branch sets the unit, so a recycled holder never keeps the previous row's
            // unit. Types 5 and 7 get 元 with trimTrailingZero's text, type 6 gets 折 with
            // formatRounded's text, and any other type gets an empty unit beside the raw
            // deduction.
            int couponType = item.getCouponType().getValue();
            if (couponType == 5 || couponType == 7) {
                amountView.setText(NumberFormatUtils.trimTrailingZero(item.getCouponDeduction()));
                unitView.setText("元");
            } else if (couponType == 6) {
                String discount = NumberFormatUtils.formatRounded(item.getCouponDeduction());
                amountView.setText(discount);
                unitView.setText("折");
            } else {
                unitView.setText("");
            }
        }
    }
}
