/*
 * Shows the user's capital flow records in a paged list with pull-to-refresh and load-more.
 * pageIndex is the state shared by all paths: refresh resets it to 1, and load more advances it.
 * requestCapitalFlow reads it to pick the page, to decide whether the result replaces or extends
 * the adapter data, and to choose which refresh animation to finish.
 */
package com.daldebex.usergochoose.ui.activity;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.ui.adapter.RefundAdapter;
import app.share.SharedPrefs;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CapitalFlowApi;
import com.daldebex.usergochoose.http.response.UserRefundBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 账单明细
 */
public class BillingDetailsActivity extends MyActivity implements OnRefreshLoadMoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView emptyView;
    public RefundAdapter adapter;

    /**
     * Current page, starting at 1; a failed load of a later page steps it back.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public List<UserRefundBean> refundList;//退款记录集合


    @Override
    public int getLayoutId() {
        return R.layout.activity_billing_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshlayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView=findViewById(R.id.empty_view);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }
    @Override
    public void initData() {
        refundList = new ArrayList<>();
        adapter = new RefundAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(refundList);

        requestCapitalFlow();
    }




    /**
     * 资金流水
     */
    public final void requestCapitalFlow() {
        String token= ""+ SharedPrefs.getPreference(getActivity(),"token","");
        // No request is made when no token is stored.
        if (token.equals("")){
            toast("用户未登录");
            return;
        }
        BaseRequest request = EasyHttp.get(this);
        request.api(new CapitalFlowApi()
                .setCurrentPage(pageIndex)
                .setPageSize(pageSize));
        ((GetRequest) request)
                .request(new HttpCallback<HttpData<List<UserRefundBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<UserRefundBean>> data) {
                        super.onSucceed(data);
                        // The finished animation follows the page: page 1 comes from a refresh or
                        // the first load, and later pages come from load more.
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        List<UserRefundBean> list=data.getData();

                        // A page with items hides the empty view; page 1 replaces the adapter's
                        // data, and later pages append.
                        if (list!=null && list.size()>0){
                            emptyView.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (pageIndex == 1) {
                                adapter.clearData();
                                adapter.setData(list);
                            } else {
                                adapter.addData(list);
                            }
                        }else {
                            // An empty page 1 shows the empty view. An empty later page leaves the
                            // list unchanged and pageIndex advanced, so the next load more asks
                            // for the page after it.
                            if (pageIndex == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                            // Stepping back lets the next load more retry the failed page: loading
                            // from page 1 moves to 2, a failure returns to 1, and the next load
                            // more asks for 2 again.
                            pageIndex--;
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the result replace the list rather than append to it.
        pageIndex = 1;
        requestCapitalFlow();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        requestCapitalFlow();
    }
}
