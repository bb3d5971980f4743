/*
 * Holds one offer record as plain data: identifiers, descriptive text, three price figures,
 * display and type codes, stock, area, expiry and image values. Every field is public and has a
 * matching getter and setter that only read or assign it, so code may use either path and nothing
 * is validated, derived or converted.
 */
package com.daldebex.usergochoose.http.response;

/**
 * Nothing in the class ties the fields together; for example, reductionPrice is stored as given
 * and is not computed from price and originalPrice, so callers must set all three themselves.
 */
public class PreferentialBean {

    public int id;
    public int franchiseId;
    public String activityName;
    public String activityDesc;
    public String couponDesc;
    /**
     * price, originalPrice and reductionPrice are doubles that read 0.0 when never assigned, so a
     * zero here cannot be told apart from an unset value.
     */
    public double price;
    public double originalPrice;
    public int cardCouponType;
    public int priorityDisplay;
    /**
     * deadline is text while expirationDate further down is an int; the class keeps both and never
     * converts one into the other.
     */
    public String deadline;
    public String useRule;
    /**
     * stockCount is held as a String, not a number, so any arithmetic or comparison on it needs
     * parsing and must allow for null.
     */
    public String stockCount;
    public String userAreaNames;
    public int expirationDate;
    public int cardId;
    /**
     * picUrls, like userAreaNames, is one String; the class does no splitting or parsing of either
     * value.
     */
    public String picUrls;
    public double reductionPrice;

    public int getId() {
        return id;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public double getPrice() {
        return price;
    }

    public int getCardCouponType() {
        return cardCouponType;
    }

    public int getPriorityDisplay() {
        return priorityDisplay;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFranchiseId(int franchiseId) {
        this.franchiseId = franchiseId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCardCouponType(int cardCouponType) {
        this.cardCouponType = cardCouponType;
    }

    public void setPriorityDisplay(int priorityDisplay) {
        this.priorityDisplay = priorityDisplay;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getUserAreaNames() {
        return userAreaNames;
    }

    public void setUserAreaNames(String userAreaNames) {
        this.userAreaNames = userAreaNames;
    }

    public int getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(int expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getReductionPrice() {
        return reductionPrice;
    }

    public void setReductionPrice(double reductionPrice) {
        this.reductionPrice = reductionPrice;
    }
}
