/*
 * Describes the request to /userReceive/queryListByUserIdAndStatus with a single status string,
 * set through a setter that returns this for chaining.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 营销活动-用户卡券
 */
public class ActivityUserCardApi implements IRequestApi {

    public String status;
    @Override
    public String getApi() {
        return "/userReceive/queryListByUserIdAndStatus";
    }

    public ActivityUserCardApi setStatus(String status) {
        this.status = status;
        return this;
    }
}
