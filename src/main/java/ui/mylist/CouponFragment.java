/*
 * Shows the signed-in user's coupons as a paged list, fetched with EasyHttp from MyCouponListApi
 * using the id stored in SharedPrefs under "id" and displayed through CouponAdapter2. page is
 * shared between initData, pull-to-refresh, load-more, the delayed reload on event index 5263440
 * and the request callbacks. The callbacks use it to replace rows on page 1, append them on later
 * pages, and undo a failed load-more increment. The page captured when each request is sent
 * decides which refresh indicator is closed when the request ends. A missing payload is handled
 * before the row list is read.
 */
package ui.mylist;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.MyCouponListApi;
import com.daldebex.usergochoose.http.response.MyCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import app.ui.adapter.CouponAdapter2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 卡券
 */
public class CouponFragment extends BaseFragment<MyActivity> implements OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;  // 下拉刷新
    public RecyclerView recyclerView;       // 内容显示
    public TextView emptyView;              // 当列表为空时

    public CouponAdapter2 adapter;

    /**
     * 1-based page number sent as the current page; pageSize stays 10 for every request.
     */
    public int page = 1;
    public int pageSize = 10;

    /**
     * newInstance accepts a position but does not store it.
     */
    public CouponFragment() {}

    public static CouponFragment newInstance(String position) {
        return new CouponFragment();
    }

    @Override
    public int getLayoutId() {
        // Reuses the card bag layout, so initView finds refreshLayout, rv_list and tx_empty_view
        // in it.
        return R.layout.fragment_card_bag;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyView = (TextView) findViewById(R.id.tx_empty_view);

        // Pull-to-refresh and load-more both call back into this fragment.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // 创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        // 给这个 RecyclerView 设置布局管理器
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        List<MyCouponBean.RowsBean> myCouponList = new ArrayList<>();

        adapter = new CouponAdapter2(getActivity());
        // Attached before loadCoupons, because the success callback writes into this adapter.
        recyclerView.setAdapter(adapter);

        loadCoupons();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        switch (event.getIndex()) {
            // 收到该事件后延时从第一页重新加载
            case 5263440:
                // The page reset happens when the task runs 500 ms later, not when the event
                // arrives.
                postDelayed(() -> {
                    page = 1;
                    loadCoupons();
                }, 500);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more: moves to the next page before requesting; page stays advanced even if nothing
        // comes back, and is rolled back if the request fails.
        page += 1;
        loadCoupons();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1; a non-empty response then clears the adapter before the new rows go in.
        page = 1;
        loadCoupons();
    }

    public final void loadCoupons() {
        // Appending "" makes the stored value a String. With an empty id, the method shows a toast
        // and sends nothing, so no callback runs.
        String id = SharedPrefs.getPreference(getActivity(), "id", "") + "";
        if (id.equals("")) {
            toast("用户未登录");
            return;
        }
        MyCouponListApi api = new MyCouponListApi()
                .setUserId(id)
                .setCurrentPage(page)
                .setPageSize(pageSize);
        // Page this request was sent for. It is kept apart from page because a refresh or another
        // load-more can change page before the response arrives.
        final int requestPage = page;
        BaseRequest request = EasyHttp.get(CouponFragment.this);
        request.api(api);
        ((GetRequest) request).request(new HttpCallback<HttpData<MyCouponBean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<MyCouponBean> data) {
                super.onSucceed(data);
                MyCouponBean rows = data.getData();
                // A null payload shows the empty view only on the first page; later pages keep
                // items already loaded.
                if (rows == null) {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Returning here skips reading rows, so nothing is cleared or appended.
                    return;
                }
                List<MyCouponBean.RowsBean> list = rows.getRows();
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Checks the live page: 1 swaps the whole list, and any higher page adds to
                    // the end.
                    if (page == 1) {
                        adapter.clearData();
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else {
                    // Empty rows on a later page change nothing on screen.
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Rolls back only if no other request has moved page since this one was sent. For
                // example, a failed page-2 request with page still at 2 returns to 1, while one
                // overtaken by a refresh leaves page alone.
                if (page > 1 && page == requestPage) {
                    page -= 1;
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // Decided by the requested page: page 1 closes the refresh indicator, and any
                // other page closes the load-more one.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
