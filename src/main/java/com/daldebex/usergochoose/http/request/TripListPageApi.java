/*
 * Builds the paged trip-list request for /order/queryListPage from a page number, a page size and
 * a business area name. Chained setters fill these values.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public class TripListPageApi implements IRequestApi {

    public int currentPage;

    public int pageSize;


    public String businessAreaName;


    /**
     * column and asc have no setters in this class, so they stay null unless assigned directly.
     */
    public String column;

    public String asc;

    public TripListPageApi setBusinessAreaName(String businessAreaName) {
        this.businessAreaName = businessAreaName;
        return this;
    }

    public TripListPageApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public TripListPageApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "/order/queryListPage";
    }
}
