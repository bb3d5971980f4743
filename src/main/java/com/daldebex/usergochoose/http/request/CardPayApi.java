/*
 * Describes a JSON-body request that creates a card-purchase payment order, carrying activity,
 * coupon, region and user details. Each setter stores one field and returns this for chaining. The
 * fields and setters match CardPayZFBApi's; only the endpoint returned by getApi differs.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 购卡支付（微信APP支付）
 */
public class CardPayApi implements IRequestApi, IRequestType {

    /**
     * The five int fields hold 0 until set; userId, userName and userPhone stay null until set.
     */
    public int activityId;
    public int activityType;
    public int cardCouponId;
    public int cardCouponType;
    public int manageRegionId;
    public String userId;
    public String userName;
    public String userPhone;

    @Override
    public String getApi() {
        return "/activityOrder/fuiouWxPayAppCreatPayOrder";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public CardPayApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public CardPayApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public CardPayApi setCardCouponId(int cardCouponId) {
        this.cardCouponId = cardCouponId;
        return this;
    }

    /**
     * setCardType writes the cardCouponType field, so its name does not match the field it sets.
     */
    public CardPayApi setCardType(int cardCouponType) {
        this.cardCouponType = cardCouponType;
        return this;
    }

    public CardPayApi setManageRegionId(int manageRegionId) {
        this.manageRegionId = manageRegionId;
        return this;
    }

    public CardPayApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
    public CardPayApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }
    public CardPayApi setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }
}
