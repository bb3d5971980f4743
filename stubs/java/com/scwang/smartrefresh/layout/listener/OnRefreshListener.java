// Stand-in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh, not served).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The user pulled the content down at its top. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
