/*
 * Requests the user coupon path with no parameters, since the class has no fields.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 优惠券接口
 */
public class CouponApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/userCoupon/unKnown";
    }
}
