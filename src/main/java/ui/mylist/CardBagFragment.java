/*
 * Shows the signed-in user's cards as a paged list, fetched with EasyHttp from MyCardListApi using
 * the id stored in SharedPrefs under "id". The page field is shared state. initData,
 * pull-to-refresh and the delayed reload on event index 5263440 start at or reset to page 1, and
 * load-more increments it. The request callbacks read page to decide whether to replace or append
 * rows and whether to undo a failed increment. Each request captures the page it was sent for, and
 * that captured value decides whether the refresh or the load-more indicator is finished.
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
import com.daldebex.usergochoose.http.request.MyCardListApi;
import com.daldebex.usergochoose.http.response.CardBagBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import app.ui.adapter.CardBagAdapter;

import java.util.List;

import okhttp3.Call;

/**
 * 卡包
 */
public class CardBagFragment extends BaseFragment<MyActivity> implements OnRefreshLoadMoreListener {

    public SmartRefreshLayout refreshLayout;  // 下拉刷新
    public RecyclerView recyclerView;       // 内容显示
    public TextView emptyView;              // 当列表为空时

    public CardBagAdapter adapter;

    /**
     * 1-based page number sent as the current page; pageSize is sent unchanged with every request.
     */
    public int page = 1;
    public int pageSize = 10;

    /**
     * newInstance accepts a position but does not store it.
     */
    public CardBagFragment() {}

    public static CardBagFragment newInstance(String position) {
        return new CardBagFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_bag;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        emptyView = (TextView) findViewById(R.id.tx_empty_view);

        // Both pull-to-refresh and load-more gestures call back into this fragment.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // 创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getAttachActivity());
        // 给这个 RecyclerView 设置布局管理器
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        adapter = new CardBagAdapter(getAttachActivity());
        // The adapter must be attached before loadCards, because onSucceed fills it.
        recyclerView.setAdapter(adapter);

        loadCards();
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
                // page is reset inside the delayed task, so the reset takes effect 500 ms after
                // the event rather than at once.
                postDelayed(() -> {
                    page = 1;
                    loadCards();
                }, 500);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more: advances to the next page before requesting it; page is rolled back if
        // the request fails.
        page += 1;
        loadCards();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from page 1, and onSucceed then clears the adapter before adding rows.
        page = 1;
        loadCards();
    }

    public final void loadCards() {
        // Concatenating with "" turns the stored value into a String. An empty id stops here with
        // a toast and no request, so none of the callbacks below run.
        String id = SharedPrefs.getPreference(getActivity(), "id", "") + "";
        if (id.equals("")) {
            toast("用户未登录");
            return;
        }
        MyCardListApi api = new MyCardListApi()
                .setUserId(id)
                .setCurrentPage(page)
                .setPageSize(pageSize);
        // Snapshot of the page this request is for. The callbacks compare it with the live page,
        // which a refresh or another load-more may have changed in the meantime.
        final int requestPage = page;
        BaseRequest request = EasyHttp.get(CardBagFragment.this);
        request.api(api);
        ((GetRequest) request).request(new HttpCallback<HttpData<CardBagBean>>(getActivity()) {
            @Override
            public void onSucceed(HttpData<CardBagBean> data) {
                super.onSucceed(data);
                // A null data payload counts as no rows.
                List<CardBagBean.RowsBean> list = data.getData() == null ? null : data.getData().getRows();
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Uses the live page: page 1 replaces the list, and any later page appends.
                    if (page == 1) {
                        adapter.clearData();
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else {
                    // An empty later page leaves the loaded items shown, and page stays advanced.
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Undoes the increment only if page has not moved since sending. A failed page-3
                // request with page still at 3 drops it to 2, but if a refresh has set it to 1
                // nothing changes.
                if (page > 1 && page == requestPage) {
                    page -= 1;
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // Chosen from the requested page, not the live one: a page-1 request ends the
                // refresh indicator, and any other page ends load-more.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
