/*
 * Describes a paged JSON-body request to /useCardCoupon/getRedisAvailableCardCoupon that also
 * carries a cycleOrderCode string; all three setters return this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 获取可用卡券
 */
public class CardCouponApi implements IRequestApi, IRequestType {

    /**
     * currentPage and pageSize are ints, so a request built without their setters holds 0 for
     * both.
     */
    public int currentPage;
    public int pageSize;
    public String cycleOrderCode;
    @Override
    public String getApi() {
        return "/useCardCoupon/getRedisAvailableCardCoupon";
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public CardCouponApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    public CardCouponApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    public CardCouponApi setCycleOrderCode(String cycleOrderCode) {
        this.cycleOrderCode = cycleOrderCode;
        return this;
    }
}
