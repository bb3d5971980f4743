/*
 * Top-up order response that wraps one object of payment parameters for an in-app payment.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 充值下单结果：富友 App 支付参数
 */
public class WXPayBean {
    public FuioupayAppRespBean fuioupayAppResp;

    public FuioupayAppRespBean getFuioupayAppResp() {
        return fuioupayAppResp;
    }

    /**
     * 富友支付下单参数
     */
    public static class FuioupayAppRespBean {
        /**
         * Field names mix snake_case and camelCase, and each getter repeats its field's name
         * exactly, as in getMchnt_cd and getOrderAmt.
         */
        public String mchnt_cd;
        public String order_date;
        /**
         * The amount is a string like every field here, so no numeric conversion happens in this
         * class.
         */
        public String orderAmt;
        public String order_id;
        public String backPayNotifyUrl;
        public String goodsName;
        public String goodsDetail;
        /**
         * Start and end times are plain strings; nothing here checks their format or order.
         */
        public String orderTmStart;
        public String orderTmEnd;
        public String order_token;

        public String getMchnt_cd() {
            return mchnt_cd;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getOrderAmt() {
            return orderAmt;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getBackPayNotifyUrl() {
            return backPayNotifyUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public String getOrderTmStart() {
            return orderTmStart;
        }

        public String getOrderTmEnd() {
            return orderTmEnd;
        }

        public String getOrder_token() {
            return order_token;
        }
    }
}
