/*
 * Lists the coupons usable for an order page by page, lets the user pick at most one and posts the
 * pick back through EventBusUtils. start passes the currently chosen card id and the order number,
 * and coupons with that id arrive already marked as selected. Pulling to refresh resets the page
 * to 1, loading more moves to the next page, and each request either replaces or extends the list.
 * A failed load-more rolls the page counter back, and onEnd closes whichever refresh animation the
 * request belongs to. The right-hand action posts the selected coupon and closes the screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CardCouponApi;
import com.daldebex.usergochoose.http.response.CardCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.ui.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectCouponActivity extends MyActivity implements BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Any loaded coupon whose getUseCardCouponId equals this id is marked as selected when it
     * arrives; the default is 0.
     */
    public int selectedCardId = 0;
    /**
     * Pages are counted from 1 and hold 10 coupons each.
     */
    public int currentPage = 1, pageSize = 10;
    public String cycleOrderCode;

    public CouponAdapter couponAdapter;
    /**
     * Kept in step with the adapter's data, because onItemClick and onRightClick read the
     * selection from this list.
     */
    public List<CardCouponBean> coupons;

    @DebugLog
    public static void start(Context context, int cardId, String orderNumber) {
        Intent intent = new Intent(context, SelectCouponActivity.class);
        intent.putExtra("card_id", cardId);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.usergo_select_coupon_activity;
    }

    @Override
    public void initData() {
        coupons = new ArrayList<>();
        selectedCardId = getInt("card_id");
        cycleOrderCode = getString("orderNumber");
        couponAdapter = new CouponAdapter(this);
        couponAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        // recyclerView is assigned in initView, which must have run before this line.
        recyclerView.setAdapter(couponAdapter);
        requestCoupons();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
    }

    public final void requestCoupons() {
        // Captures the page this request is for, because currentPage can change through another
        // refresh or load-more before the response arrives.
        final int requestPage = currentPage;
        BaseRequest request = EasyHttp.post(this);
        request.api(new CardCouponApi()
                .setCurrentPage(currentPage)
                .setPageSize(pageSize)
                .setCycleOrderCode(cycleOrderCode));
        ((PostRequest) request).request(new HttpCallback<HttpData<List<CardCouponBean>>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<List<CardCouponBean>> data) {
                        super.onSucceed(data);
                        List<CardCouponBean> body = data.getData();
                        // A null or empty page changes nothing, so the rows already shown stay.
                        if (body != null && body.size() > 0) {
                            //设置当前选中
                            for (int i = 0; i < body.size(); i++) {
                                if (body.get(i).getUseCardCouponId() == selectedCardId) {
                                    body.get(i).setSelect(true);
                                }
                            }
                            //加载更多和刷新
                            if (currentPage == 1) {
                                couponAdapter.clearData();
                                couponAdapter.setData(body);
                                coupons.clear();
                                coupons = body;
                            } else {
                                couponAdapter.addData(body);
                                coupons = couponAdapter.getData();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The counter is rolled back only if no newer request has changed it, and
                        // never below 1. For example, a failed load of page 3 puts currentPage
                        // back to 2.
                        if (currentPage > 1 && currentPage == requestPage) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Chooses which refresh-layout call to make based on the requested page. The
                        // refresh and load-more callbacks go to onRefresh() and onLoadMore(), and this
                        // must stay in step with them.
                        if (requestPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        currentPage = 1;
        requestCoupons();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        // The counter moves forward before the request is sent; onFail moves it back if that page
        // fails.
        currentPage++;
        requestCoupons();
    }

    /**
     * 条目选择
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        //单选
        for (int i = 0; i < coupons.size(); i++) {
            CardCouponBean cardCouponBean = coupons.get(i);
            if (i == position) {
                cardCouponBean.setSelect(!coupons.get(i).isSelect());
            } else {
                cardCouponBean.setSelect(false);
            }
        }
        // Passes the updated list back to the adapter so that the selection marks are redrawn.
        couponAdapter.setData(coupons);
    }

    @Override
    public void onRightClick(View v) {
        // If no coupon is selected, a new empty bean is posted instead.
        CardCouponBean cardCouponBean = new CardCouponBean();
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isSelect()) {
                cardCouponBean = coupons.get(i);
            }
        }
        //选择的
        EventBusUtils.post(new IndexedValue(4210752, cardCouponBean));
        finish();
    }
}
