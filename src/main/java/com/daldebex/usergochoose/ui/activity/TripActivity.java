/*
 * Lists the user's trips in pages of ten with pull-to-refresh and load-more, and opens a screen
 * chosen by trip status when a row is tapped. loadTripList needs a stored token and then requests
 * the current page. On success it replaces or appends adapter data and restarts refreshRunnable,
 * which each second counts down the seconds field of status-4 trips. page is shared by the
 * refresh, load-more, event and callback paths, and a failed load-more undoes its increment.
 */
package com.daldebex.usergochoose.ui.activity;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.TripListPageApi;
import com.daldebex.usergochoose.http.response.TripBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.adapter.TripAdapter;
import app.share.SharedPrefs;
import app.event2.IndexedValue;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 行程界面
 */
public class TripActivity extends MyActivity implements OnRefreshLoadMoreListener,BaseAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Page numbers start at 1; onRefresh resets page to 1 and onLoadMore raises it before loading.
     */
    private int page = 1;
    private int pageSize = 10;
    private TripAdapter adapter;
    private List<TripBean> tripBeans;

    /**
     * Interval of the countdown tick.
     */
    private int refreshDelayMillis = 1000;

    @Override
    public int getLayoutId() {
        return R.layout.a_tip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyView = (TextView) findViewById(R.id.empty_view);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        tripBeans = new ArrayList<>();
        adapter = new TripAdapter(this);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        recyclerView.setAdapter(adapter);
        // The adapter gets an empty list first, so the recycler has data to bind before the first
        // reply.
        adapter.setData(tripBeans);
        loadTripList();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Enables event delivery, which onEventBusCome needs for the reload event.
        return true;
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Works on the adapter's current list, so it counts down whatever the latest load
                // left there.
                final List<TripBean> tripBeans = adapter.getData();
                for (int i = 0; i < tripBeans.size(); i++) {
                    final TripBean tripBean = tripBeans.get(i);
                    if (tripBean.getStatus().getValue() == 4) {
                        // Example: 45 becomes 44 and is written back. At 0 the new value -1 is
                        // skipped, so the count stops at 0. A value of 62 or more becomes at least
                        // 61, which is not stored, so it never changes.
                        long mDjsTime = tripBean.getDjsTime() - 1;
                        if (mDjsTime < 0) {
                            continue;
                        }
                        if (mDjsTime <= 60) {
                            tripBean.setDjsTime(mDjsTime);
                            adapter.setItem(i,tripBean);
                        }
                    }
                }
                // Rescheduling sits inside the try, so an exception stops the ticking until the
                // next successful load restarts it.
                postDelayed(refreshRunnable,refreshDelayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {
        final TripBean item = adapter.getItem(position);
        final int status = item.getStatus().getValue();
        // Status 0 opens the riding screen, status 2 opens payment and any other status opens
        // details; the order id becomes a string by concatenation.
        if (status == 0) {
            getContext();
            RidingActivity.start(this,item.getOrderId() + "");
        } else if (status == 2) {
            OrderPaymentActivity.start(getActivity(),item.getOrderId() + "");
        } else {
            TripDetailsActivity.start(getActivity(),item.getOrderId() + "","");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadTripList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request; onFail lowers it again if this page fails.
        page++;
        loadTripList();
    }

    private void loadTripList() {
        final String getToken = SharedPrefs.getPreference(getActivity(), "token", "") + "";
        // With an empty token, loading stops with a toast and no request is sent.
        if (getToken.equals("")) {
            toast("用户未登录");
            return;
        }
        BaseRequest request = EasyHttp.get(this);
        // The business area is fixed, and page and pageSize carry the current paging.
        request.api(new TripListPageApi()
                .setBusinessAreaName("杭州市")
                .setCurrentPage(page)
                .setPageSize(pageSize));
        ((GetRequest) request).request(new HttpCallback<HttpData<List<TripBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<TripBean>> result) {
                super.onSucceed(result);
                // The old countdown is removed first, so the restart below does not leave two
                // chains ticking.
                TripActivity.this.removeCallbacks(refreshRunnable);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                final List<TripBean> data = result.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getStatus().getValue()==4) {
                            // getTimeSpan with unit 1000 gives the whole seconds between the
                            // server time and the trip end time, and 60 minus that is the count
                            // left. Example: 15 s apart gives 45. A result outside 0 to 60 leaves
                            // the field as received.
                            long mDjsTime = TimeUtils.getTimeSpan(result.getTime(),TimeUtils.string2Millis(data.get(i).getEndTime()),1000);
                            mDjsTime = 60 - mDjsTime;
                            if (mDjsTime >= 0 && mDjsTime <= 60) {
                                data.get(i).setDjsTime(mDjsTime);
                            }
                        }
                    }
                    emptyView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The first page replaces the list and later pages append to it.
                    if (page == 1) {
                        adapter.clearData();
                        adapter.setData(data);
                    } else {
                        adapter.addData(data);
                    }
                    // Restarts the countdown over the data just loaded.
                    postDelayed(refreshRunnable, 0);
                } else {
                    // An empty later page leaves the current list on screen; only an empty first
                    // page shows the empty view.
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Errors finish the matching header or footer, and a failed load-more rolls back
                // the page increment.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    page--;
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // This event index reloads the list from the first page.
        if (event.getIndex() == 6316128) {
            page = 1;
            loadTripList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not run after the screen is destroyed.
        removeCallbacks(refreshRunnable);
    }
}
