/*
 * Paged list of special offers with pull-to-refresh and load-more, plus buying an offer's card by
 * WeChat or Alipay. loadOffers sends the stored location with currentPage and pageSize. Page 1
 * replaces the adapter data or shows the empty view, while later pages are appended. onLoadMore
 * increments currentPage before requesting, and a failed later page decrements it again. The pay
 * button opens CardPayDialog, whose choice sets payChannel and picks one of two order requests.
 * Both requests hand the reply and payChannel to startPay. Two EventBus indexes reload the list
 * from page 1.
 */
package com.daldebex.usergochoose.ui.activity;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CardPayApi;
import com.daldebex.usergochoose.http.request.CardPayZFBApi;
import com.daldebex.usergochoose.http.request.SpecialOfferListApi;
import com.daldebex.usergochoose.http.response.PreferentialBean;
import com.daldebex.usergochoose.http.response.WXPayBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event2.IndexedValue;
import app.share.SharedPrefs;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.adapter.PreferentialAdapter;
import app.ui.dialog.CardPayDialog;


import java.util.List;

/**
 * 优惠活动
 */
public class PreferentialActivity extends FYActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        PreferentialAdapter.PreferentialClickListener {

    /**
     * Both load callbacks pick finishRefresh or finishLoadMore by checking currentPage == 1, so a
     * page-1 load always ends the refresh state.
     */
    public SmartRefreshLayout refreshLayout;
    // 当前页码
    public int currentPage = 1;
    // 页尺寸
    public int pageSize = 10;
    // 列表
    public RecyclerView recyclerView;
    // 适配器
    public PreferentialAdapter offerAdapter;
    // 空状态文本
    public TextView emptyView;

    /**
     * 支付通道：0：微信，1，支付宝
     */
    public int payChannel = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preferential;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smr_base);
        recyclerView = (RecyclerView) findViewById(R.id.rv_base);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        // A single listener handles both pull-to-refresh and load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Row taps open the offer details. The adapter's separate click listener handles the
        // purchase button.
        offerAdapter = new PreferentialAdapter(this);
        offerAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        recyclerView.setAdapter(offerAdapter);
        offerAdapter.setClickListener(this);
        // The first load uses currentPage 1 and pageSize 10.
        loadOffers();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Latitude and longitude come from preferences and default to empty strings. The client type
     * is fixed at "2".
     */
    public final void loadOffers() {
        String lat = "";
        lat += SharedPrefs.getPreference(getActivity(), "lat", "");
        String lng = "";
        lng += SharedPrefs.getPreference(getActivity(), "lng", "");

        PostRequest request = (PostRequest) EasyHttp.post(this);
        SpecialOfferListApi specialOfferListApi = new SpecialOfferListApi();
        specialOfferListApi.setClientType("2");
        specialOfferListApi.setLat(lat);
        specialOfferListApi.setLng(lng);
        specialOfferListApi.setCurrent(currentPage);
        specialOfferListApi.setPageSize(pageSize);

        request.api(specialOfferListApi);
        request.request(new HttpCallback<HttpData<List<PreferentialBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<PreferentialBean>> httpData) {
                super.onSucceed(httpData);
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                List<PreferentialBean> offerBeans = httpData.getData();
                // On page 1, a non-empty reply clears the adapter and then sets the new data; on
                // later pages it is appended. An empty page 1 shows the empty view. An empty later
                // page changes nothing and keeps the incremented page, so after an empty page 3
                // the next load-more asks for page 4.
                if (offerBeans != null && offerBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (currentPage == 1) {
                        offerAdapter.clearData();
                        offerAdapter.setData(offerBeans);
                    } else {
                        offerAdapter.addData(offerBeans);
                    }
                } else {
                    // 没有数据
                    if (currentPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed later page rolls the counter back. For example, a load-more that moves
                // from 2 to 3 and fails returns to 2, so the next load-more requests page 3 again.
                if (currentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    currentPage--;
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, so the page-1 branch replaces the list.
        currentPage = 1;
        loadOffers();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is incremented before the request. The failure branch of loadOffers is what
        // undoes it.
        currentPage++;
        loadOffers();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 跳转到特惠活动详情页面
        PreferentialBean item = offerAdapter.getItem(position);
        // The offer id is passed to the details screen as a string.
        PreferentialDetailsActivity.start(this, item.getId() + "");
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // Both event indexes cause the same reload from page 1.
        if (event.getIndex() == 10066329) {
            reloadOffers();
        } else if (event.getIndex() == 7368816) {
            reloadOffers();
        }
    }

    /**
     * Does the same as onRefresh but without a layout argument, for event-driven reloads.
     */
    public final void reloadOffers() {
        currentPage = 1;
        loadOffers();
    }

    @Override
    public void onItemClick(PreferentialBean item) {
        // The dialog shows the offer price and starts on pay type 0. The callback dismisses it and
        // then routes type 0 to WeChat and any other type to Alipay.
        CardPayDialog cardPayDialog = new CardPayDialog(this);
        cardPayDialog.setAmount(item.getPrice() + "");
        cardPayDialog.setPayType(0);
        cardPayDialog.setCallback((dialog, amount, payType, position, data) -> {
            dialog.dismiss();
            if (payType == 0) {
                // 微信支付
                payChannel = 0;
                payByWeChat(item);
            } else {
                // 支付宝支付
                payChannel = 1;
                payByAlipay(item);
            }
        });
        cardPayDialog.show();
    }

    /**
     * 微信支付
     */
    public final void payByWeChat(PreferentialBean item) {
        // The user id, name and mobile are read from preferences and turned into strings by
        // concatenating them with "".
        String memberId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        String userName = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
        String mobile = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");
        PostRequest request = (PostRequest) EasyHttp.post(this);

        CardPayApi cardPayApi = new CardPayApi();
        cardPayApi.setActivityId(item.getId());
        cardPayApi.setActivityType(2);
        cardPayApi.setCardCouponId(item.getCardId());
        cardPayApi.setManageRegionId(item.getFranchiseId());
        cardPayApi.setCardType(item.getCardCouponType());
        cardPayApi.setUserId(memberId);
        cardPayApi.setUserName(userName);
        cardPayApi.setUserPhone(mobile);

        request.api(cardPayApi);
        request.request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                super.onSucceed(data);
                WXPayBean.FuioupayAppRespBean bean = data.getData();
                // A reply without data ends here and no payment is started.
                if (bean == null) {
                    return;
                }
                startPay(bean, payChannel);
            }
        });
    }

    /**
     * 支付宝支付
     */
    public final void payByAlipay(PreferentialBean item) {
        // Same user fields and order fields as payByWeChat, but sent through CardPayZFBApi. The
        // reply is parsed into the same bean type.
        String memberId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        String userName = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
        String mobile = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");
        PostRequest request = (PostRequest) EasyHttp.post(this);

        CardPayZFBApi cardPayApi = new CardPayZFBApi();
        cardPayApi.setActivityId(item.getId());
        cardPayApi.setActivityType(2);
        cardPayApi.setCardCouponId(item.getCardId());
        cardPayApi.setManageRegionId(item.getFranchiseId());
        cardPayApi.setCardType(item.getCardCouponType());
        cardPayApi.setUserId(memberId);
        cardPayApi.setUserName(userName);
        cardPayApi.setUserPhone(mobile);

        request.api(cardPayApi);
        request.request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                super.onSucceed(data);
                WXPayBean.FuioupayAppRespBean bean = data.getData();
                // A reply without data ends here, and the Alipay flow is not started.
                if (bean == null) {
                    return;
                }
                startPay(bean, payChannel);
            }
        });
    }
}
