/*
 * Models a response envelope with a string code, a message, a language tag, a long time and a
 * DataBean payload. DataBean carries one order's vehicle, device, fee, helmet and status values,
 * plus a nested pricing object that may hold a list of gradient entries. Every class here only
 * stores values in public fields with plain getters and setters. A reader therefore walks
 * getData(), then getChargeParamRespVO(), then getGradientList(), and must null-check at each step
 * because any of them may be unset. Nothing here interprets codes, units or time strings.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

/**
 * The code is a string, so checks on it compare text rather than numbers. This class does not
 * define which code means success.
 */
public class OrderBean {
    public String code;
    public DataBean data;
    public String language;
    public String message;
    /**
     * Held as a long, so values past the int range fit; unset, it reads as 0.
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
     * Payload for one order, mixing numbers, strings, booleans and Object fields. The nested types
     * ChargeGradientReqVO, ChargeParamRespVOBean and OrderStatus are static members, so outside
     * code names them as OrderBean.DataBean followed by the type.
     */
    public static class DataBean {
        public String bluetoothSecretKey;
        public ChargeParamRespVOBean chargeParamRespVO;
        /**
         * dispatchFee and the other double amounts in this class default to 0.0 when unset, so
         * absence and a real zero look alike.
         */
        public double dispatchFee;
        public String electrombileNumber;
        /**
         * endTime, helmetMoneyPayStatus and helmetStatus are typed Object, so whatever was stored
         * comes back uncast. Callers must test the runtime type with instanceof before casting,
         * and allow for null when the value was never set.
         */
        public Object endTime;
        public String equipmentImel;
        public double helmetCost;
        public double helmetMoneyPay;
        public Object helmetMoneyPayStatus;
        public Object helmetStatus;
        public String interimWarnAutoLockTime;
        /**
         * isLockTemp is a String, not a boolean, so any test of it compares text. Its getter is
         * getIsLockTemp rather than an is-prefixed one.
         */
        public String isLockTemp;
        /**
         * An int flag rather than a boolean, so it reads as 0 when unset.
         */
        public int isUseHelmet;
        public int manageRegionId;
        public double moveFare;
        public boolean mustOpenBluetooth;
        public int orderId;
        public String orderNumber;
        public double residueEndurance;
        /**
         * Here rfid is a boolean, whereas OpenHelmetCreateOrderBean keeps rfid as a string, so the
         * value cannot be copied between the two without conversion.
         */
        public boolean rfid;
        /**
         * startTime is a string and endTime an Object, so a ride duration needs both turned into a
         * common form by the caller first.
         */
        public String startTime;
        /**
         * Pairs desc text with an int value, and is null until set.
         */
        public OrderStatus status;
        public int virtual;

        public String getBluetoothSecretKey() {
            return bluetoothSecretKey;
        }

        public ChargeParamRespVOBean getChargeParamRespVO() {
            return chargeParamRespVO;
        }

        public double getDispatchFee() {
            return dispatchFee;
        }

        public String getElectrombileNumber() {
            return electrombileNumber;
        }

        public Object getEndTime() {
            return endTime;
        }

        public String getEquipmentImel() {
            return equipmentImel;
        }

        public double getHelmetCost() {
            return helmetCost;
        }

        public double getHelmetMoneyPay() {
            return helmetMoneyPay;
        }

        public Object getHelmetMoneyPayStatus() {
            return helmetMoneyPayStatus;
        }

        public Object getHelmetStatus() {
            return helmetStatus;
        }

        public String getInterimWarnAutoLockTime() {
            return interimWarnAutoLockTime;
        }

        public String getIsLockTemp() {
            return isLockTemp;
        }

        public int getIsUseHelmet() {
            return isUseHelmet;
        }

        public int getManageRegionId() {
            return manageRegionId;
        }

        public double getMoveFare() {
            return moveFare;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public double getResidueEndurance() {
            return residueEndurance;
        }

        public String getStartTime() {
            return startTime;
        }

        public OrderStatus getStatus() {
            return status;
        }

        public int getVirtual() {
            return virtual;
        }

        public boolean isMustOpenBluetooth() {
            return mustOpenBluetooth;
        }

        /**
         * The boolean rfid field is read through the is-prefixed isRfid, following the bean rule
         * for booleans.
         */
        public boolean isRfid() {
            return rfid;
        }

        public void setBluetoothSecretKey(String bluetoothSecretKey) {
            this.bluetoothSecretKey = bluetoothSecretKey;
        }

        public void setChargeParamRespVO(ChargeParamRespVOBean chargeParamRespVO) {
            this.chargeParamRespVO = chargeParamRespVO;
        }

        public void setDispatchFee(double dispatchFee) {
            this.dispatchFee = dispatchFee;
        }

        public void setElectrombileNumber(String electrombileNumber) {
            this.electrombileNumber = electrombileNumber;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public void setEquipmentImel(String equipmentImel) {
            this.equipmentImel = equipmentImel;
        }

        public void setHelmetCost(double helmetCost) {
            this.helmetCost = helmetCost;
        }

        public void setHelmetMoneyPay(double helmetMoneyPay) {
            this.helmetMoneyPay = helmetMoneyPay;
        }

        public void setHelmetMoneyPayStatus(Object helmetMoneyPayStatus) {
            this.helmetMoneyPayStatus = helmetMoneyPayStatus;
        }

        public void setHelmetStatus(Object helmetStatus) {
            this.helmetStatus = helmetStatus;
        }

        public void setInterimWarnAutoLockTime(String interimWarnAutoLockTime) {
            this.interimWarnAutoLockTime = interimWarnAutoLockTime;
        }

        public void setIsLockTemp(String isLockTemp) {
            this.isLockTemp = isLockTemp;
        }

        public void setIsUseHelmet(int isUseHelmet) {
            this.isUseHelmet = isUseHelmet;
        }

        public void setManageRegionId(int manageRegionId) {
            this.manageRegionId = manageRegionId;
        }

        public void setMoveFare(double moveFare) {
            this.moveFare = moveFare;
        }

        public void setMustOpenBluetooth(boolean mustOpenBluetooth) {
            this.mustOpenBluetooth = mustOpenBluetooth;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setResidueEndurance(double residueEndurance) {
            this.residueEndurance = residueEndurance;
        }

        public void setRfid(boolean rfid) {
            this.rfid = rfid;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(OrderStatus status) {
            this.status = status;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }

        /**
         * Holds one entry of gradientList: a double price, a time or distance length held as a
         * long, an int unit and an int gradient code. No method here combines them, so how an
         * entry is applied to a charge is decided by the caller.
         */
        public static class ChargeGradientReqVO {
            // 位数：单位：0=元，1=角，2=分
            public int gradient;
            // 金额
            public double price;
            // 时间/距离
            public long time;
            // 时间/距离  分钟/米
            public int unit;

            public int getGradient() {
                return gradient;
            }

            /**
             * Returns the price exactly as stored. The gradient field beside it is not applied
             * here, so any scaling it implies is up to the caller.
             */
            public double getPrice() {
                return price;
            }

            public long getTime() {
                return time;
            }

            public int getUnit() {
                return unit;
            }

            public void setGradient(int gradient) {
                this.gradient = gradient;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }
        }

        /**
         * Holds pricing parameters. Basic and cumulative prices are doubles, each with long
         * lengths and int units. There are also ints for charge type and for free, out and
         * preferential times, a content text, a text maximum and the gradientList. It only stores
         * them; no charge is computed from these values here.
         */
        public static class ChargeParamRespVOBean {
            public double basicPrice;
            public int basicPriceTimeUnit;
            public long basicTime;
            public int basicTimeUnit;
            public long basicUnitPriceTime;
            public int chargeType;
            public String content;
            public double cumulativePrice;
            public int cumulativeTimeUnit;
            public long cumulativeTme;
            public int freeTime;
            /**
             * Null until set, so check before iterating. An empty list means there are no entries
             * to apply.
             */
            public List<ChargeGradientReqVO> gradientList;
            public int id;
            /**
             * The maximum is text while the prices are doubles, so comparing a charge with it
             * needs parsing first, with null or non-numeric text handled.
             */
            public String maxLimitAmount;
            public int outTime;
            public int preferentialTime;

            public double getBasicPrice() {
                return basicPrice;
            }

            public int getBasicPriceTimeUnit() {
                return basicPriceTimeUnit;
            }

            public long getBasicTime() {
                return basicTime;
            }

            public int getBasicTimeUnit() {
                return basicTimeUnit;
            }

            public long getBasicUnitPriceTime() {
                return basicUnitPriceTime;
            }

            public int getChargeType() {
                return chargeType;
            }

            public String getContent() {
                return content;
            }

            public double getCumulativePrice() {
                return cumulativePrice;
            }

            public int getCumulativeTimeUnit() {
                return cumulativeTimeUnit;
            }

            public long getCumulativeTme() {
                return cumulativeTme;
            }

            public int getFreeTime() {
                return freeTime;
            }

            public List<ChargeGradientReqVO> getGradientList() {
                return gradientList;
            }

            public int getId() {
                return id;
            }

            public String getMaxLimitAmount() {
                return maxLimitAmount;
            }

            public int getOutTime() {
                return outTime;
            }

            public int getPreferentialTime() {
                return preferentialTime;
            }

            public void setBasicPrice(double basicPrice) {
                this.basicPrice = basicPrice;
            }

            public void setBasicPriceTimeUnit(int basicPriceTimeUnit) {
                this.basicPriceTimeUnit = basicPriceTimeUnit;
            }

            public void setBasicTime(long basicTime) {
                this.basicTime = basicTime;
            }

            public void setBasicTimeUnit(int basicTimeUnit) {
                this.basicTimeUnit = basicTimeUnit;
            }

            public void setBasicUnitPriceTime(long basicUnitPriceTime) {
                this.basicUnitPriceTime = basicUnitPriceTime;
            }

            public void setChargeType(int chargeType) {
                this.chargeType = chargeType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCumulativePrice(double cumulativePrice) {
                this.cumulativePrice = cumulativePrice;
            }

            public void setCumulativeTimeUnit(int cumulativeTimeUnit) {
                this.cumulativeTimeUnit = cumulativeTimeUnit;
            }

            public void setCumulativeTme(long cumulativeTme) {
                this.cumulativeTme = cumulativeTme;
            }

            public void setFreeTime(int freeTime) {
                this.freeTime = freeTime;
            }

            /**
             * Keeps the caller's list reference, so later changes to that list are visible through
             * getGradientList.
             */
            public void setGradientList(List<ChargeGradientReqVO> gradientList) {
                this.gradientList = gradientList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMaxLimitAmount(String maxLimitAmount) {
                this.maxLimitAmount = maxLimitAmount;
            }

            public void setOutTime(int outTime) {
                this.outTime = outTime;
            }

            public void setPreferentialTime(int preferentialTime) {
                this.preferentialTime = preferentialTime;
            }

        }

        /**
         * Desc text and an int value set independently; nothing keeps the two consistent with each
         * other.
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
    }
}
