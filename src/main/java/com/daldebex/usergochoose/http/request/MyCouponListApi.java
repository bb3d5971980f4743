/*
 * Builds the paged coupon-list request for /userCoupon/userCouponPage. Chained setters fill the
 * page number, page size and user id, and each returns the same instance.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class MyCouponListApi implements IRequestApi {

    public int currentPage;

    public int pageSize;

    public String userId;

    /**
     * column and asc have no setters in this class, so they hold null unless they are assigned
     * directly.
     */
    public String column;

    public String asc;

    public MyCouponListApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public MyCouponListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public MyCouponListApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "/userCoupon/userCouponPage";
    }
}
