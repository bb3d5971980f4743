/*
 * Lists cards and coupons that can be chosen for a payment. Each row has a title with a count or
 * amount, an expiry label, a rule line and a negative deduction amount. Commodity type 1 takes its
 * fields from the embedded user card and formats them like CardBagAdapter, except that the count
 * goes into the title. Type 2 reads the nested coupon and words the rule by coupon type. A tick
 * follows each item's select flag, and the shared background, title colour and hidden stamp are
 * applied to every row after the type branch.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.CardBagBean;
import com.daldebex.usergochoose.http.response.CardCouponBean;

import java.util.List;

import app.share.NumberFormatUtils;
import app.client.main.common.BaseListAdapter;

public class CouponAdapter extends BaseListAdapter<CardCouponBean> {

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder();
    }

    public final class CouponHolder extends ViewHolder {

        public TextView titleView;
        public TextView validView;
        public TextView ruleView;
        public TextView amountView;
        public ImageView bgView;
        public ImageView stampView;
        public ImageView selectView;


        public CouponHolder() {
            super(R.layout.card_coupon_item);
            titleView = (TextView) findViewById(R.id.tv_title);
            validView = (TextView) findViewById(R.id.tv_valid);
            ruleView = (TextView) findViewById(R.id.tv_rule);
            amountView = (TextView) findViewById(R.id.tv_amount);
            bgView = (ImageView) findViewById(R.id.iv_icon);
            stampView = (ImageView) findViewById(R.id.iv_arrow);
            selectView = (ImageView) findViewById(R.id.iv_select);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {

            CardCouponBean item = getItem(position);
            int commodityType = item.getCommodityType().getValue();
            boolean isSelect = item.isSelect();

            // Visibility is set in both branches, so a recycled row drops a tick left from an
            // earlier item.
            if(isSelect){
                selectView.setVisibility(View.VISIBLE);
            }else{
                selectView.setVisibility(View.GONE);
            }


            if(commodityType==1){ //骑行卡

                // Type 1 items must carry a user card, since it is read without a null check.
                CardBagBean.RowsBean userCardModel= item.getUserCardModel();
                validView.setText("有效期至" + userCardModel.getUseEndTime());
                List manageRegionNames = userCardModel.getManageRegionNames();
                // Each region name gets a trailing space. The coupon branch below repeats the same
                // join.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < manageRegionNames.size(); i++) {
                    sb.append(manageRegionNames.get(i) + " ");
                }
                int cardTypeValue = userCardModel.getCardType().getValue();
                String regionNames = sb.toString();
                // Per-ride cap text, left empty when the cap is zero or less. Type 2 cards word it
                // as a fixed deduction.
                String payRule = "";
                //限制最高抵扣
                if(userCardModel.getDeductionAmountMax() > 0){
                    if (cardTypeValue == 2){
                        payRule = "每次骑行可抵扣"+ NumberFormatUtils.trimTrailingZero(userCardModel.getDeductionAmountMax()) +"元 ";
                    }else{
                        payRule = "每次骑行最高抵"+ NumberFormatUtils.trimTrailingZero(userCardModel.getDeductionAmountMax()) +"元 ";
                    }
                }

                // The use or day count goes into the title after a middle dot. A card with 5
                // remaining uses reads as its name, "·5", then the uses unit.
                if (cardTypeValue == 1) { //单次折抵卡
                    if(userCardModel.getFrequency() > 0){
                        ruleView.setText(payRule + userCardModel.getFrequency() + "次/天" + " | " + regionNames);
                    }else{
                        ruleView.setText(payRule + " | " + regionNames);
                    }
                    titleView.setText(userCardModel.getCardName() + "·" + userCardModel.getRemaining() + "次");
                } else if (cardTypeValue == 2) { //金额折抵卡
                    if(userCardModel.getFrequency() > 0){
                        ruleView.setText(payRule + userCardModel.getFrequency() + "次/天" + " | " + regionNames);
                    }else{
                        ruleView.setText(payRule + " | " + regionNames);
                    }
                    titleView.setText(userCardModel.getCardName() + "·" + userCardModel.getRemaining() + "天");
                } else if (cardTypeValue == 3) { //折扣卡
                    if(userCardModel.getFrequency() > 0){
                        ruleView.setText(NumberFormatUtils.formatRounded(userCardModel.getDeductionAmount()) + "折 " + payRule + userCardModel.getFrequency() + "次/天" + " | " + regionNames);
                    }else{
                        ruleView.setText(NumberFormatUtils.formatRounded(userCardModel.getDeductionAmount()) + "折 " + payRule + " | " + regionNames);
                    }
                    titleView.setText(userCardModel.getCardName() + "·" + userCardModel.getRemaining() + "天");
                } else if (cardTypeValue == 4) { //间隔卡
                    if(userCardModel.getFrequency() > 0){
                        ruleView.setText(payRule  + "  连续两次时间间隔需大于"+ userCardModel.getFrequency() + "分钟 | " + regionNames);
                    }else{
                        ruleView.setText(payRule + " | " + regionNames);
                    }
                    titleView.setText(userCardModel.getCardName() + "·" + userCardModel.getRemaining() + "天");
                }

            }else if(commodityType==2){//优惠券
                // Type 2 items hold the coupon two levels down, inside the coupon order model.
                // Neither level is checked for null.
                CardCouponBean.CouponOrderModelBean couponOrderModel = item.getCouponOrderModel();
                CardCouponBean.CouponOrderModelBean.UserCouponBean userCoupon = couponOrderModel.getUserCoupon();
                validView.setText("有效期至" + userCoupon.getUseEndTime());
                List manageRegionNames = userCoupon.getManageRegionNames();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < manageRegionNames.size(); i++) {
                    sb.append(manageRegionNames.get(i) + " ");
                }

                // Types 5 and 7 put the deduction amount in the title and type 6 puts a discount
                // rate there. Any other coupon type leaves the title and rule unset.
                int couponTypeValue = userCoupon.getCouponType().getValue();
                if (couponTypeValue == 5) {
                    titleView.setText(userCoupon.getCouponName() + "·" + NumberFormatUtils.trimTrailingZero(userCoupon.getCouponDeduction()) + "元");
                    ruleView.setText(sb.toString());
                } else if(couponTypeValue == 7){ //金额折抵券
                    titleView.setText(userCoupon.getCouponName() + "·" + NumberFormatUtils.trimTrailingZero(userCoupon.getCouponDeduction()) + "元");
                    // The threshold and reduction are inserted raw, without trimming. A threshold
                    // of 10 and a deduction of 2 read as spend 10, reduce by 2.
                    ruleView.setText("每次骑行费满"+userCoupon.getOrderAvailableAmount()+"减"+userCoupon.getCouponDeduction()+"元 | " + sb.toString());
                }else if(couponTypeValue == 6){//折扣券
                    titleView.setText(userCoupon.getCouponName() + "·" + NumberFormatUtils.formatRounded(userCoupon.getCouponDeduction()) + "折");
                    // A discount coupon mentions its cap only when the cap is positive; otherwise
                    // the rule line holds just the regions.
                    if(userCoupon.getDeductionAmountMax() > 0){
                        ruleView.setText("每次骑行最高抵" + userCoupon.getDeductionAmountMax()+"元 | " + sb.toString());
                    }else{
                        ruleView.setText(sb.toString());
                    }
                }
            }

            // The amount always comes from the top-level item, not from the nested card or coupon,
            // and is shown after a minus sign.
            amountView.setText("-" + NumberFormatUtils.trimTrailingZero(item.getDeductionAmount()));
            // These three settings apply to every row whatever its type, so all rows share the
            // coupon background and keep the stamp hidden.
            titleView.setTextColor(getResources().getColor(R.color.card_title));
            bgView.setBackgroundResource(R.mipmap.bg_card_coupon);
            stampView.setVisibility(View.GONE);

        }
    }
}
