/*
 * Ride order status response: an order id and a nested status object.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 当前用户的骑行订单状态：orderId 为 0 表示没有订单
 */
public class OrderStatusBean {
    public int orderId;
    /** 0 骑行中，2 待支付，-2 开锁中 */
    public OrderStatus orderStatus;

    public int getOrderId() {
        return orderId;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    /**
     * Enum-like pair: getValue returns the number, while desc is only a public field.
     */
    public static class OrderStatus {
        public int value;
        public String desc;

        public int getValue() {
            return value;
        }
    }
}
