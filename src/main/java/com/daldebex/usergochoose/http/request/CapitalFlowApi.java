/*
 * Describes a paged request to /capitalFlow/getUserCapitalFlowPage. currentPage and pageSize are
 * ints that hold 0 until set, and both setters return this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 资金流水
 */
public class CapitalFlowApi implements IRequestApi {
    public int currentPage;
    public int pageSize;
    @Override
    public String getApi() {
        return "/capitalFlow/getUserCapitalFlowPage";
    }
    public CapitalFlowApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public CapitalFlowApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
