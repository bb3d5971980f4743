/*
 * Holds one order's values together with helmet details. These are int ids, an order number and
 * start time as strings, a helmet fee as a string, and a helmet lock time in minutes. It also
 * keeps a possibly null rfid string, a vehicle number, an int virtual state and a bluetooth flag.
 * Every field is public and has a getter and a setter that only read or assign it; nothing is
 * parsed or checked.
 */
package com.daldebex.usergochoose.http.response;

public class OpenHelmetCreateOrderBean {
   /**
    * 用户id
    */
   public int customerId;
   /**
    * 安全帽费用
    */
   public String helmetFee;
   /**
    * 头盔可借用时长 单位:分钟
    */
   public int helmetLockTime;
   /**
    * 订单id
    */
   public int orderId;
   /**
    * 订单号
    */
   public String orderNumber;
   /**
    * 订单开始时间
    */
   public String orderStartTime;
   /**
    * 车头IC 未读取为null
    */
   public String rfid;
   /**
    * 车辆编号
    */
   public String vehicleNumber;
   /**
    * 虚拟卡状态
    */
   public int virtual;
   /**
    * 是否需要打开蓝牙
    */
   public boolean mustOpenBluetooth;

   public int getCustomerId() {
      return customerId;
   }

   /**
    * The fee is text, unlike the double amounts in the sibling beans, so callers must parse it
    * before any arithmetic and handle null or non-numeric text.
    */
   public String getHelmetFee() {
      return helmetFee;
   }

   /**
    * A plain count of minutes. A timer in milliseconds needs it multiplied by 60000; for example,
    * 5 becomes 300000.
    */
   public int getHelmetLockTime() {
      return helmetLockTime;
   }

   public int getOrderId() {
      return orderId;
   }

   public String getOrderNumber() {
      return orderNumber;
   }

   public String getOrderStartTime() {
      return orderStartTime;
   }

   /**
    * Passes null through unchanged, so code that uses the tag must null-check first.
    */
   public String getRfid() {
      return rfid;
   }

   public String getVehicleNumber() {
      return vehicleNumber;
   }

   public int getVirtual() {
      return virtual;
   }

   /**
    * False both when the flag was stored false and when it was never set.
    */
   public boolean isMustOpenBluetooth() {
      return mustOpenBluetooth;
   }

   public void setCustomerId(int customerId) {
      this.customerId = customerId;
   }

   public void setHelmetFee(String helmetFee) {
      this.helmetFee = helmetFee;
   }

   public void setHelmetLockTime(int helmetLockTime) {
      this.helmetLockTime = helmetLockTime;
   }

   /**
    * Setters follow a different order from the fields, but each one assigns only its own field, so
    * they can be called in any order.
    */
   public void setMustOpenBluetooth(boolean mustOpenBluetooth) {
      this.mustOpenBluetooth = mustOpenBluetooth;
   }

   public void setOrderId(int orderId) {
      this.orderId = orderId;
   }

   public void setOrderNumber(String orderNumber) {
      this.orderNumber = orderNumber;
   }

   public void setOrderStartTime(String orderStartTime) {
      this.orderStartTime = orderStartTime;
   }

   public void setRfid(String rfid) {
      this.rfid = rfid;
   }

   public void setVehicleNumber(String vehicleNumber) {
      this.vehicleNumber = vehicleNumber;
   }

   public void setVirtual(int virtual) {
      this.virtual = virtual;
   }
}
