/*
 * Holds one trip order as a response object: who rode, which vehicle, where and when the ride
 * started and ended, a breakdown of amounts, the order status, the pay channel and the recorded
 * route points. Every field is public and also has a plain getter and setter, so reads and writes
 * through either path reach the same storage, and no accessor checks or converts anything. Three
 * nested types carry the structured parts: OrderStatus holds the status pair, payChannel holds the
 * payment details, and TrackList holds one coordinate of the route each.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

/**
 * Until a value is set, int fields hold 0, double fields hold 0.0, and String, list and
 * nested-object fields hold null, so a zero here cannot be told apart from a value that was never
 * filled in.
 */
public class TripDetailsBean {
    /**
     * The money fields are doubles, so adding several of them can carry binary rounding; for
     * example 0.1 + 0.2 yields 0.30000000000000004, so round to two decimal places before display
     * or comparison.
     */
    public double activityMoney;
    public int areaId;
    public String areaName;
    public double  balanceMoney;
    public double  balanceMoneyPay;
    public double buyCouponMoney;
    public int customerId;
    public String customerName;
    public String customerPhone;
    public double  dispatchMoney;
    public double  dispatchMoneyPay;
    public int electrombileId;
    public String electrombileNumber;
    /**
     * startTime, endTime and rentTime are all plain strings with no format enforced here, so
     * ordering them or taking a difference needs parsing by the caller first.
     */
    public String endTime;
    public double  giveMoney;
    public double  giveMoneyPay;
    public double  helmetCost;
    public double  helmetMoneyPay;
    public double  lastOrderMoney;
    public int orderAllianceId;
    public String orderAllianceName;
    /**
     * The int orderId and the String orderNumber are separate fields, and nothing in this class
     * keeps them consistent with each other.
     */
    public int orderId;
    public String orderNumber;
    public int orderRegionId;
    public String orderRegionName;
    public int orderSource;
    /**
     * The type and the field share the name payChannel; Java resolves each use by its position, so
     * the first word here is the nested class and the second is the field.
     */
    public payChannel payChannel;
    public double  platformJuanMoney;
    public int possibleActivityId;
    public double  refundMoney;
    public double  removeMoneyPay;
    public String rentEndAddress;
    public String rentEndCounty;
    public String rentStartAddress;
    public String rentStartCounty;
    public String rentTime;
    public String startTime;
    /**
     * Status arrives as an object pairing a desc string with an int value rather than as a bare
     * number, so code that branches on it must check that status is non-null before reading either
     * part.
     */
    public TripDetailsBean.OrderStatus status;
    public double  totalMoney;
    /**
     * Each element is one point of the ride's route with lat and lng; the field is null, not an
     * empty list, until set, so callers iterate only after a null check.
     */
    public List<TrackList> trackList;
    public double travelDistance;

    public double getActivityMoney() {
        return activityMoney;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public double getBalanceMoneyPay() {
        return balanceMoneyPay;
    }

    public double getBuyCouponMoney() {
        return buyCouponMoney;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getDispatchMoney() {
        return dispatchMoney;
    }

    public double getDispatchMoneyPay() {
        return dispatchMoneyPay;
    }

    public int getElectrombileId() {
        return electrombileId;
    }

    public String getElectrombileNumber() {
        return electrombileNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getGiveMoney() {
        return giveMoney;
    }

    public double getGiveMoneyPay() {
        return giveMoneyPay;
    }

    public double getHelmetCost() {
        return helmetCost;
    }

    public double getHelmetMoneyPay() {
        return helmetMoneyPay;
    }

    public double getLastOrderMoney() {
        return lastOrderMoney;
    }

    public int getOrderAllianceId() {
        return orderAllianceId;
    }

    public String getOrderAllianceName() {
        return orderAllianceName;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderRegionId() {
        return orderRegionId;
    }

    public String getOrderRegionName() {
        return orderRegionName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    /**
     * Returns the inner-class instance as stored, which is null if none was set.
     */
    public payChannel getPayChannel() {
        return payChannel;
    }

    public double getPlatformJuanMoney() {
        return platformJuanMoney;
    }

    public int getPossibleActivityId() {
        return possibleActivityId;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public double getRemoveMoneyPay() {
        return removeMoneyPay;
    }

    public String getRentEndAddress() {
        return rentEndAddress;
    }

    public String getRentEndCounty() {
        return rentEndCounty;
    }

    public String getRentStartAddress() {
        return rentStartAddress;
    }

    public String getRentStartCounty() {
        return rentStartCounty;
    }

    public String getRentTime() {
        return rentTime;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns the nested status object, which is null if none was set, so a call like
     * getStatus().getValue() needs a null check first.
     */
    public OrderStatus getStatus() {
        return status;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public List<TrackList> getTrackList() {
        return trackList;
    }

    public double getTravelDistance() {
        return travelDistance;
    }

    public void setActivityMoney(double activityMoney) {
        this.activityMoney = activityMoney;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setBalanceMoneyPay(double balanceMoneyPay) {
        this.balanceMoneyPay = balanceMoneyPay;
    }

    public void setBuyCouponMoney(double buyCouponMoney) {
        this.buyCouponMoney = buyCouponMoney;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDispatchMoney(double dispatchMoney) {
        this.dispatchMoney = dispatchMoney;
    }

    public void setDispatchMoneyPay(double dispatchMoneyPay) {
        this.dispatchMoneyPay = dispatchMoneyPay;
    }

    public void setElectrombileId(int electrombileId) {
        this.electrombileId = electrombileId;
    }

    public void setElectrombileNumber(String electrombileNumber) {
        this.electrombileNumber = electrombileNumber;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGiveMoney(double giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setGiveMoneyPay(double giveMoneyPay) {
        this.giveMoneyPay = giveMoneyPay;
    }

    public void setHelmetCost(double helmetCost) {
        this.helmetCost = helmetCost;
    }

    public void setHelmetMoneyPay(double helmetMoneyPay) {
        this.helmetMoneyPay = helmetMoneyPay;
    }

    public void setLastOrderMoney(double lastOrderMoney) {
        this.lastOrderMoney = lastOrderMoney;
    }

    public void setOrderAllianceId(int orderAllianceId) {
        this.orderAllianceId = orderAllianceId;
    }

    public void setOrderAllianceName(String orderAllianceName) {
        this.orderAllianceName = orderAllianceName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderRegionId(int orderRegionId) {
        this.orderRegionId = orderRegionId;
    }

    public void setOrderRegionName(String orderRegionName) {
        this.orderRegionName = orderRegionName;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * The parameter uses the qualified name TripDetailsBean.payChannel, which is the same type as
     * the field's unqualified payChannel.
     */
    public void setPayChannel(TripDetailsBean.payChannel payChannel) {
        this.payChannel = payChannel;
    }

    public void setPlatformJuanMoney(double platformJuanMoney) {
        this.platformJuanMoney = platformJuanMoney;
    }

    public void setPossibleActivityId(int possibleActivityId) {
        this.possibleActivityId = possibleActivityId;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRemoveMoneyPay(double removeMoneyPay) {
        this.removeMoneyPay = removeMoneyPay;
    }

    public void setRentEndAddress(String rentEndAddress) {
        this.rentEndAddress = rentEndAddress;
    }

    public void setRentEndCounty(String rentEndCounty) {
        this.rentEndCounty = rentEndCounty;
    }

    public void setRentStartAddress(String rentStartAddress) {
        this.rentStartAddress = rentStartAddress;
    }

    public void setRentStartCounty(String rentStartCounty) {
        this.rentStartCounty = rentStartCounty;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(TripDetailsBean.OrderStatus status) {
        this.status = status;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list also show through
     * getTrackList.
     */
    public void setTrackList(List<TrackList> trackList) {
        this.trackList = trackList;
    }

    public void setTravelDistance(double travelDistance) {
        this.travelDistance = travelDistance;
    }

    /**
     * Static nested, so an OrderStatus can be created on its own with new
     * TripDetailsBean.OrderStatus() and needs no enclosing trip bean.
     */
    public static class OrderStatus{
        public String desc;
        public int value;

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Unlike OrderStatus, this class is not static, so every instance holds a hidden reference to
     * an enclosing TripDetailsBean and can only be built as outer.new payChannel(); payTypeEnum
     * and status are plain strings rather than enum constants, so matching on them is string
     * comparison.
     */
    public class payChannel{
        public String desc;
        public String payTypeEnum;
        public String status;

        public String getDesc() {
            return desc;
        }

        public String getPayTypeEnum() {
            return payTypeEnum;
        }

        public String getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPayTypeEnum(String payTypeEnum) {
            this.payTypeEnum = payTypeEnum;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Also a non-static inner class, so each instance holds a hidden reference to the trip bean it
     * was created from; one instance is a single point, and the list of points is the trackList
     * field.
     */
    public class TrackList{
        /**
         * lat and lng accept any double with no range check here, so a latitude outside -90..90 or
         * a swapped pair is stored as given.
         */
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }


}
