/*
 * Binds ride records into list rows built from adapter_trip_item. Each bind writes the ride time,
 * distance, start time and vehicle number, and builds a refund breakdown when a refund exists. It
 * then picks the fee figure by status code and finally sets the status label, its colour and the
 * helmet notice. The status codes handled are 0, 1, 2, 4, 5 and -1. The status branch runs last
 * because status 0 overwrites the distance text set earlier.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.TripBean;

import app.client.main.common.BaseListAdapter;
import app.share.AmountUtils;
import app.share.NumberFormatUtils;

public class TripAdapter extends BaseListAdapter<TripBean> {


    public TripAdapter(Context context) {
        super(context);
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TripViewHolder();
    }

    public final class TripViewHolder extends ViewHolder {

        public TextView statusText;
        public TextView startTimeText;
        public TextView rentTimeText;
        public TextView distanceText;
        public TextView plateNumberText;
        public TextView priceText;
        public TextView refundText;
        public TextView helmetTipText;
        public View refundDivider;


        public TripViewHolder() {
            super(R.layout.adapter_trip_item);
            statusText = findViewById(R.id.tv_trip_status);
            startTimeText = findViewById(R.id.tv_start_trip_time);
            rentTimeText = findViewById(R.id.tv_trip_time);
            distanceText = findViewById(R.id.tv_trip_distance);
            plateNumberText = findViewById(R.id.tv_plate_number);
            priceText = findViewById(R.id.tv_fee);
            refundText = findViewById(R.id.tv_refund);
            helmetTipText = findViewById(R.id.tv_helmet_tip);
            refundDivider = findViewById(R.id.v_refund_divider);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            TripBean item = getItem(position);

            rentTimeText.setText("骑行时间：" + item.getRentTime());


            distanceText.setText("骑行距离：" + NumberFormatUtils.trimTrailingZero(item.getTravelDistance()) + "公里");
            startTimeText.setText(item.getStartTime());
            plateNumberText.setText("车辆编号：" + item.getElectrombileNumber());


            // The divider and refund text show together only when the total refund is above zero.
            // Otherwise the divider becomes INVISIBLE, keeping its space, while the text is GONE.
            if (item.getTotalRefundMoney() > 0) {
                refundText.setVisibility(View.VISIBLE);
                refundDivider.setVisibility(View.VISIBLE);
                // Each positive part is appended followed by the separator 、, then the last
                // character is cut and replaced with a closing parenthesis. With only a dispatch
                // refund D and a total T, the text becomes 已退款：T元(调度费D元). If no part is positive,
                // the cut removes the opening parenthesis and the text ends in T元).
                String refundText2 = "已退款：" + item.getTotalRefundMoney() + "元(";
                // The ride-fee part combines the gift and balance refunds through AmountUtils.add2
                // and is listed only when that result is above zero.
                double rideCostAfterGiveBalance = AmountUtils.add2(item.getRefundGive(), item.getRefundBalance());
                if (rideCostAfterGiveBalance > 0) {
                    refundText2 = refundText2 + "骑行费" + rideCostAfterGiveBalance + "元、";
                }
                if (item.getDispatchRefundMoney() > 0) {
                    refundText2 = refundText2 + "调度费" + item.getDispatchRefundMoney() + "元、";
                }
                if (item.getRemoveRefundMoney() > 0) {
                    refundText2 = refundText2 + "挪车费" + item.getRemoveRefundMoney() + "元、";
                }
                if (item.getRefundHelmet() > 0) {
                    refundText2 = refundText2 + "头盔未还费用" + item.getRefundHelmet() + "元、";
                }
                refundText2 = refundText2.substring(0, refundText2.length() - 1) + ")";
                refundText.setText(refundText2);

            } else {
                refundText.setVisibility(View.GONE);
                refundDivider.setVisibility(View.INVISIBLE);
            }

            int status = item.getStatus().getValue();

            // Statuses 2, 4 and 5 show lastOrderMoney through trimTrailingZero. All other statuses
            // show the add2 result of the balance and gift payments.
            if (status == 2 || status == 4 || status == 5) {
                priceText.setText(NumberFormatUtils.trimTrailingZero(item.getLastOrderMoney()) + "元");

            } else {
                priceText.setText(AmountUtils.add2(item.getBalanceMoneyPay(), item.getGiveMoneyPay()) + "元");
            }
            if (status == 0) {
                statusText.setText("进行中");
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.lib_theme_base));

                // An ongoing ride replaces the distance line with a riding-in-progress message.
                distanceText.setText("正在骑行中");
            } else if (status == 1) {
                statusText.setText("已完成");
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.lib_theme_base));
            } else if (status == 2) {
                statusText.setText("待支付");
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.lib_theme_base));
            } else if (status == 4) {
                // The settling label appends the countdown seconds only when djsTime is above
                // zero.
                if (item.getDjsTime() > 0) {
                    statusText.setText("结算中" + item.getDjsTime() + "秒");
                } else {
                    statusText.setText("结算中");
                }
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.door_red2));
                helmetTipText.setVisibility(View.VISIBLE);
                helmetTipText.setText("头盔未归还，将收取" + item.getHelmetMoneyPay() + "元头盔未还费用，如有疑问请联系客服");
                // Returning here keeps the helmet notice visible, because the shared hide step
                // after the chain is skipped.
                return;
            } else if (status == 5) {
                statusText.setText("已取消");
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.lib_theme_base));
            } else if (status == -1) {
                statusText.setText("失败订单");
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.lib_theme_base));
                helmetTipText.setVisibility(View.GONE);
                statusText.setTextColor(TripAdapter.this.getResources().getColor(R.color.door_red2));
                return;
            } else {
                return;
            }
            // Reached only for statuses 0, 1, 2 and 5, which hide the helmet notice. Statuses 4
            // and -1 and any unknown code return before this line.
            helmetTipText.setVisibility(View.GONE);

        }
    }
}
