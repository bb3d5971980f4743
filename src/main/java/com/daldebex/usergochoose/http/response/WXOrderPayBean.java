/*
 * Wraps the response for paying an order. It uses the same code, message, language and long time
 * envelope as the scan response. Its DataBean carries the order's amount breakdown together with
 * the payment data for two channels. The Alipay data arrives as a single String, while the WeChat
 * data is a structured WxPayAppDataBean. Each is an independent reference, so callers null-check
 * the one they intend to use.
 */
package com.daldebex.usergochoose.http.response;

public class WXOrderPayBean {
    /**
     * code is a String, so compare it with equals; data may be null, so check it before reading
     * any payment field.
     */
    public String code;
    public DataBean data;
    public String language;
    public String message;
    /**
     * A long, with no unit fixed in this class.
     */
    public long time;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Static nested, as are its two children, so OrderModelBean and WxPayAppDataBean can each be
     * built without an outer instance.
     */
    public static class DataBean {
        /**
         * aliPay is one String passed along as a whole; this class neither builds nor parses it.
         */
        public String aliPay;
        public OrderModelBean orderModel;
        public WxPayAppDataBean wxPayAppData;

        public String getAliPay() {
            return aliPay;
        }

        public OrderModelBean getOrderModel() {
            return orderModel;
        }

        public WxPayAppDataBean getWxPayAppData() {
            return wxPayAppData;
        }

        public void setAliPay(String aliPay) {
            this.aliPay = aliPay;
        }

        public void setOrderModel(OrderModelBean orderModel) {
            this.orderModel = orderModel;
        }

        public void setWxPayAppData(WxPayAppDataBean wxPayAppData) {
            this.wxPayAppData = wxPayAppData;
        }

        /**
         * Besides totalMoney, the breakdown has balanceMoneyPay, dispatchMoneyPay, helmetMoneyPay,
         * removeMoneyPay, platformJuanMoney, orderRideMoney and activityMoney, each a double that
         * reads 0.0 when unset; no code here checks that the parts add up to the total.
         */
        public static class OrderModelBean {
            public double activityMoney; //活动费
            public double balanceMoneyPay;
            public double dispatchMoneyPay;
            public double helmetMoneyPay;
            public int orderId;

            public double orderRideMoney;
            public double platformJuanMoney;
            public double removeMoneyPay;
            /**
             * status is a bare int here, while the trip-details response uses an OrderStatus
             * object with desc and value, so the two cannot be assigned to each other directly.
             */
            public int status;
            /**
             * Because these are doubles, a sum of the parts can differ from totalMoney by binary
             * rounding, so compare after rounding to two decimal places or with a small tolerance.
             */
            public double totalMoney;

            public double getActivityMoney() {
                return activityMoney;
            }

            public double getBalanceMoneyPay() {
                return balanceMoneyPay;
            }

            public double getDispatchMoneyPay() {
                return dispatchMoneyPay;
            }

            public double getHelmetMoneyPay() {
                return helmetMoneyPay;
            }

            public int getOrderId() {
                return orderId;
            }

            public double getOrderRideMoney() {
                return orderRideMoney;
            }

            public double getPlatformJuanMoney() {
                return platformJuanMoney;
            }

            public double getRemoveMoneyPay() {
                return removeMoneyPay;
            }

            public int getStatus() {
                return status;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public void setActivityMoney(double activityMoney) {
                this.activityMoney = activityMoney;
            }

            public void setBalanceMoneyPay(double balanceMoneyPay) {
                this.balanceMoneyPay = balanceMoneyPay;
            }

            public void setDispatchMoneyPay(double dispatchMoneyPay) {
                this.dispatchMoneyPay = dispatchMoneyPay;
            }

            public void setHelmetMoneyPay(double helmetMoneyPay) {
                this.helmetMoneyPay = helmetMoneyPay;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setOrderRideMoney(double orderRideMoney) {
                this.orderRideMoney = orderRideMoney;
            }

            public void setPlatformJuanMoney(double platformJuanMoney) {
                this.platformJuanMoney = platformJuanMoney;
            }

            public void setRemoveMoneyPay(double removeMoneyPay) {
                this.removeMoneyPay = removeMoneyPay;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotalMoney(double totalMoney) {
                this.totalMoney = totalMoney;
            }
        }



        /**
         * Every field is a String, including timeStamp, unlike the envelope's long time; the
         * values are carried as received, and nothing here builds them or checks sign against the
         * other fields.
         */
        public static class WxPayAppDataBean {
            public String appId;
            public String nonceStr;
            public String packageName;
            public String partnerId;
            public String prepayId;
            public String sign;
            public String signType;
            public String timeStamp;

            public String getAppId() {
                return appId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getSign() {
                return sign;
            }

            public String getSignType() {
                return signType;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setSignType(String signType) {
                this.signType = signType;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
    }
}
