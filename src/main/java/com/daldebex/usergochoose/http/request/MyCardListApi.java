/*
 * Requests one page of a user's cards by user id, page number and page size, using the default
 * body type.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 我的卡券列表
 */
public class MyCardListApi implements IRequestApi {

    public String userId;
    /**
     * Both paging ints default to 0 when their setters are not called.
     */
    public int currentPage;
    public int pageSize;
    /**
     * column and asc have no setters, so they stay null unless assigned directly through the
     * public fields.
     */
    public String column;
    public String asc;

    public MyCardListApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public MyCardListApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public MyCardListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "/userCard/userCardPage";
    }
}
