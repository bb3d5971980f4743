/*
 * Describes a JSON-body request that creates a card-purchase payment order at the second payment
 * endpoint returned by getApi. It has the same fields and chaining setters as CardPayApi, and each
 * setter stores one field and returns this.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CardPayZFBApi implements IRequestApi, IRequestType {
    /**
     * activityId, activityType, cardCouponId, cardCouponType and manageRegionId are ints holding 0
     * until set; the three user strings stay null until set.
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
        return "/activityOrder/fuiouAliPayAppCreatPayOrder";
    }


    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public CardPayZFBApi setActivityId(int activityId) {
        this.activityId = activityId;
        return this;
    }

    public CardPayZFBApi setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public CardPayZFBApi setCardCouponId(int cardCouponId) {
        this.cardCouponId = cardCouponId;
        return this;
    }

    /**
     * setCardType stores into cardCouponType; callers must use this name, because there is no
     * setCardCouponType.
     */
    public CardPayZFBApi setCardType(int cardCouponType) {
        this.cardCouponType = cardCouponType;
        return this;
    }

    public CardPayZFBApi setManageRegionId(int manageRegionId) {
        this.manageRegionId = manageRegionId;
        return this;
    }

    public CardPayZFBApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
    public CardPayZFBApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }
    public CardPayZFBApi setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }
}
