/*
 * Shows the result of a paid ride. initData sets up two non-scrolling lists and calls
 * requestOrderInfo, which loads the order named by the order_id extra; on success it stores the
 * order in orderInfo, fills the paid and balance texts and the breakdown rows from
 * buildPaymentDetails, and only then calls loadAdvertisements with the order's vehicle number.
 * Adverts at position 4 fill the lower list and those at position 5 open in a CouponBannerDialog,
 * and taps in either place go to openAdvert. orderInfo stays null until the order arrives, so the
 * contact and repair buttons do nothing before then.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.AdvertisingTypeListApi;
import com.daldebex.usergochoose.http.request.AfterPayOrderApi;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.daldebex.usergochoose.http.response.AfterPayOrderBean;
import com.daldebex.usergochoose.http.response.PaymentBean;
import com.daldebex.usergochoose.widget.MaxRecyclerView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.adapter.AdvertAdapter;
import app.ui.adapter.PaymentAdapter;
import app.ui.dialog.ContactDialog;
import app.ui.dialog.CouponBannerDialog;
import app.ui.dialog.AdvertClickListener;
import app.share.AmountUtils;
import app.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class PaymentCompletedActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Header texts filled once the order loads: this one shows the total money, and balanceView
     * shows customer balance plus customer give.
     */
    private TextView paidAmountView;
    private TextView balanceView;

    // 订单信息
    private AfterPayOrderBean orderInfo;

    /**
     * Breakdown list; its adapter receives the rows built by buildPaymentDetails.
     */
    private MaxRecyclerView orderRecycler;
    private PaymentAdapter orderAdapter;

    /**
     * Advert list for position 4; this activity is its item click listener, so its taps arrive in
     * onItemClick.
     */
    private MaxRecyclerView advertRecycler;
    private AdvertAdapter advertAdapter;

    // 获取支付详情
    private List<PaymentBean> buildPaymentDetails(AfterPayOrderBean orderInfo) {
        // 计算骑行费用：总金额减去调度费、挪车费和头盔费用
        double ridingCost = AmountUtils.subtract2(AmountUtils.subtract2(AmountUtils.subtract2(orderInfo.getTotalMoney(),
                orderInfo.getDispatchMoneyPay()), orderInfo.getRemoveMoneyPay()), orderInfo.getHelmetMoneyPay());

        // 创建支付信息
        List<PaymentBean> paymentDetails = new ArrayList<>();

        // 实际支付
        paymentDetails.add(new PaymentBean("实际支付", AmountUtils.add2(orderInfo.getLastOrderMoney(), orderInfo.getBalanceMoneyPay()) + "元"));

        // 支付渠道
        if (orderInfo.getPayChannel() != null && !TextUtils.isEmpty(orderInfo.getPayChannel().getDesc())) {
            // The channel description is used only when the channel object exists and its text is
            // non-empty; otherwise the row falls back to the wallet label.
            paymentDetails.add(new PaymentBean("支付渠道", orderInfo.getPayChannel().getDesc()));
        } else {
            paymentDetails.add(new PaymentBean("支付渠道", "钱包"));
        }

        // 骑行费用
        paymentDetails.add(new PaymentBean("骑行费用", ridingCost + "元"));

        // 优惠抵扣
        double discount = AmountUtils.add2(orderInfo.getActivityMoney(), orderInfo.getPlatformJuanMoney());
        // The row is skipped when the summed activity and platform coupon amounts are zero or
        // negative; for example 1.5 and 0 give a "1.5元" row.
        if (discount > 0) {
            paymentDetails.add(new PaymentBean("优惠抵扣", discount + "元"));
        }

        // 头盔未还费用
        if (orderInfo.getHelmetMoneyPay() > 0) {
            paymentDetails.add(new PaymentBean("头盔未还费用", orderInfo.getHelmetMoneyPay() + "元"));
        }

        // 挪车费
        if (orderInfo.getRemoveMoneyPay() > 0) {
            paymentDetails.add(new PaymentBean("挪车费", orderInfo.getRemoveMoneyPay() + "元"));
        }

        // 调度费
        if (orderInfo.getDispatchMoneyPay() > 0) {
            paymentDetails.add(new PaymentBean("调度费", orderInfo.getDispatchMoneyPay() + "元"));
        }

        // 用车时间
        paymentDetails.add(new PaymentBean("用车时间", orderInfo.getRentTime()));

        // 购买卡券
        if (orderInfo.getBuyCouponMoney() > 0) {
            paymentDetails.add(new PaymentBean("购买卡券", orderInfo.getBuyCouponMoney() + "元"));
        }

        // The list always holds the actual-paid, channel, riding-cost and rent-time rows and adds
        // the discount, helmet, removal, dispatch and coupon rows only for positive amounts, so it
        // has 4 to 9 entries in this fixed order. For example total 10, dispatch 2, removal 1 and
        // no helmet fee give a riding cost of 7, shown as "7.0元" because a double is concatenated.
        return paymentDetails;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_completed;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        orderRecycler = findViewById(R.id.orderRecycler);
        advertRecycler = findViewById(R.id.advertRecycler);
        paidAmountView = findViewById(R.id.tv_paid_amount);
        balanceView = findViewById(R.id.tv_balance);

        setOnClickListener(R.id.btnContactStore, R.id.btnReportInspection);
    }

    @Override
    public void initData() {
        orderAdapter = new PaymentAdapter(this);
        orderRecycler.setAdapter(orderAdapter);
        // Vertical scrolling is turned off on both lists, so they do not scroll on their own.
        orderRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        advertAdapter = new AdvertAdapter(this);
        advertAdapter.setOnItemClickListener(this);
        advertRecycler.setAdapter(advertAdapter);
        advertRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Nothing is shown until this request returns; adverts are requested only from its success
        // callback.
        requestOrderInfo();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnReportInspection) {

            // The buttons are clickable as soon as initView runs, so taps before the order loads
            // are ignored here and in the contact branch.
            if (orderInfo == null) {
                return;
            }

            // 上报维修
            ReportForRepairActivity.start(getActivity(), orderInfo.getElectrombileNumber(), "1");

        } else if (viewId == R.id.btnContactStore) {

            if (orderInfo == null) {
                return;
            }

            ContactDialog contactDialog = new ContactDialog(getActivity());
            contactDialog.setElectrombileNumber(orderInfo.getElectrombileNumber());
            contactDialog.show();

        }
    }

    private void requestOrderInfo() {
        BaseRequest request = EasyHttp.get(this);
        // The order id is the order_id extra written by start().
        request.api(new AfterPayOrderApi().setOrderId(getString("order_id")));
        ((GetRequest) request).request(new HttpCallback<HttpData<AfterPayOrderBean>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<AfterPayOrderBean> info) {
                super.onSucceed(info);

                orderInfo = info.getData();
                // A success reply with no order body closes the screen after the toast, so
                // loadAdvertisements never runs for it.
                if (orderInfo == null) {
                    toast("获取行程详情失败");
                    finish();
                    return;
                }

                // The header uses the total money, whereas the breakdown's actual-paid row uses
                // last order money plus balance paid, so the two figures can differ.
                paidAmountView.setText("已支付" + orderInfo.getTotalMoney() + "元");
                balanceView.setText("钱包余额：" + AmountUtils.add2(orderInfo.getCustomerBalance(), orderInfo.getCustomerGive()));

                orderAdapter.setData(buildPaymentDetails(orderInfo));

                // 请求广告
                loadAdvertisements(orderInfo.getElectrombileNumber());
            }

        });
    }

    // 广告请求
    private void loadAdvertisements(String electrombileNumber) {
        // 广告位置
        List<Integer> advertPositions = new ArrayList<>();
        // Positions 4 and 5 are requested together, and the success handler splits the result by
        // these same two values.
        advertPositions.add(4);
        advertPositions.add(5);

        // 广告类型
        List<Integer> advertTypes = new ArrayList<>();
        advertTypes.add(3);

        // This request comes from g.o.c.b.d rather than c and is cast to PostRequest; the builder and cast
        // types go together.
        BaseRequest request = EasyHttp.post(this);
        request.api(new AdvertisingTypeListApi()
                .setClientType("1") // 客户端类型
                .setLat("" + SharedPrefs.getPreference(getActivity(), "lat", "")) // 纬度
                .setLng("" + SharedPrefs.getPreference(getActivity(), "lng", "")) // 经度
                .setElectrombileNumber(electrombileNumber) // 车辆编号
                .setAdPosition(advertPositions) // 广告位置
                .setAdTypes(advertTypes)); // 广告类型
        ((PostRequest) request).request(new HttpCallback<HttpData<AdvertisementBean>>(this) {
            @Override
            public void onSucceed(HttpData<AdvertisementBean> data) {
                super.onSucceed(data);
                AdvertisementBean advertisementBeans = data.getData();
                // Adverts are optional: an empty body or list leaves the lower list empty and
                // shows no dialog.
                if (advertisementBeans == null) {
                    return;
                }
                List<AdvertisementBean.AdvertListBean> advertisements = advertisementBeans.getAdvertList();
                if (advertisements != null && advertisements.size() > 0) {
                    // 位置 4 的广告放入列表，位置 5 的广告以弹窗展示
                    List<AdvertisementBean.AdvertListBean> advertBeans = new ArrayList<>();
                    List<AdvertisementBean.AdvertListBean> couponBeans = new ArrayList<>();
                    for (int i = 0; i < advertisements.size(); i++) {
                        // Adverts at any other position are dropped.
                        if (advertisements.get(i).getAdPosition() == 4) {
                            advertBeans.add(advertisements.get(i));
                        } else if (advertisements.get(i).getAdPosition() == 5) {
                            couponBeans.add(advertisements.get(i));
                        }
                    }
                    // The adapter gets data only when position 4 has entries, and the dialog is
                    // created only when position 5 has some; all position-5 adverts go into one
                    // dialog.
                    if (advertBeans.size() > 0) {
                        advertAdapter.setData(advertBeans);
                    }
                    if (couponBeans.size() > 0) {
                        CouponBannerDialog couponDialog = new CouponBannerDialog(getActivity());
                        couponDialog.setAdvertList(couponBeans);
                        couponDialog.setListener(new AdvertClickListener() {
                            @Override
                            public void onAdvertClick(BaseDialog dialog, AdvertisementBean.AdvertListBean bannerData) {
                                PaymentCompletedActivity.this.openAdvert(bannerData.getJumpLink(), bannerData.getInnerPath(), bannerData.getSpecialContent(), bannerData.getUrlContent());
                            }
                        });
                        couponDialog.show();
                    }
                }
            }

        });
    }

    /**
     * Item click callback from the adapter listener; only taps on the advert list are handled, and
     * the tapped advert's link fields are passed to openAdvert in the same way as the dialog banners.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == advertRecycler) {
            // position is the tapped row's position, so getItem returns the advert shown in that
            // row.
            AdvertisementBean.AdvertListBean adBanner = advertAdapter.getItem(position);
            openAdvert(adBanner.getJumpLink(), adBanner.getInnerPath(), adBanner.getSpecialContent(), adBanner.getUrlContent());
        }
    }

    @DebugLog
    public static void start(Context context, String orderId) {
        // Unlike ModifyPhoneTwoActivity.start, the id is not checked, so an empty id still opens
        // the screen and the order request is sent with it.
        Intent intent = new Intent(context, PaymentCompletedActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
}
