// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh, not served):
// what the app's list screens call on their pull-to-refresh container.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends the pull-to-refresh started by the user. */
    RefreshLayout finishRefresh();

    /** Ends the load-more started by the user. */
    RefreshLayout finishLoadMore();
}
