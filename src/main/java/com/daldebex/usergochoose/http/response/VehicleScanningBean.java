/*
 * Wraps the response to a vehicle scan in two parts: an outer envelope and a DataBean. The
 * envelope holds a String code, a message, a language and a long time. DataBean holds the vehicle,
 * lock, rider-account, helmet and parking-point fields that the scan returns. data is a reference
 * that is null until set, so callers check it before reading any DataBean field.
 */
package com.daldebex.usergochoose.http.response;

public class VehicleScanningBean {
    /**
     * code is a String, so success checks must compare it with equals rather than ==.
     */
    public String code;
    public DataBean data;
    public String language;
    public String message;
    /**
     * time is a long, unlike the String timestamps inside DataBean (blackTime and
     * customerRideTime), so the two kinds of time need different handling.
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
     * Static nested, so a DataBean can be created without an envelope instance. backWheelLock,
     * faceDiscernStatus, faceProtocolStatus and rideOrderSet are ints that carry the meanings
     * given in their comments, and unpaidHelmet is a String. Only openBluetooth and rfidGuide are
     * real booleans.
     */
    public static class DataBean {
        public int backWheelLock; //单车行驶中接收到后轮锁未锁信号 0关 未锁 1 开 已锁
        public String behindSix;//车辆后面6位数
        /**
         * blackDuration is an int while blackTime is a String, and this class does not fix the
         * unit of the duration.
         */
        public int blackDuration;//被拉黑的时长
        public String blackTime;//被集团拉黑时间（时间戳）
        public String content;// 车锁状态
        /**
         * Stored as a String even though it is a timestamp, so it must be parsed to a number
         * before any comparison with the current time.
         */
        public String customerRideTime;//可骑行时间（时间戳）
        /**
         * The money values in DataBean (dispatchMoney, electrombilePledge, helmetMoneyPay,
         * removeUnpaid and rideBalance) are doubles that read 0.0 when unset, the same as a true
         * zero balance or debt.
         */
        public double dispatchMoney;//购买车辆欠费
        public int electrombileId;
        public String electrombileNumber;
        public double electrombilePledge; //骑行押金
        public int faceDiscernStatus;   // 1 使用人脸 0 需要输入六位数
        public int faceProtocolStatus;   // 1 签署协议 0 未签署
        /**
         * An int with no unit given here; it reads 0 when unset.
         */
        public int helmetLockTime;
        public double helmetMoneyPay;
        public String icon; //当前范围内无可用骑行点的提示信息
        public String modelName;
        public boolean openBluetooth;
        public double removeUnpaid; //未付款订单
        /**
         * residueElectric is an int while residueEndurance is a double, so the two cannot be
         * combined without a conversion.
         */
        public int residueElectric;
        public double residueEndurance;//剩余续航 km
        public boolean rfidGuide;//是否上传中控联调车辆信息 true 不需要联调 false 需要联调
        public double rideBalance; //骑行余额
        public int rideOrderSet; //0 无异常 1 异常
        /**
         * Held as text, not as a boolean, so it is tested by string comparison against the values
         * the response uses, and it is null if never set.
         */
        public String unpaidHelmet;///是否存在欠费未支付头盔订单 否 是
        /**
         * Null until set, so check it before calling getCode or getDesc.
         */
        public VirtualPile virtualPile;  //虚拟桩点信息


        public int getBackWheelLock() {
            return backWheelLock;
        }

        public String getBehindSix() {
            return behindSix;
        }

        public int getBlackDuration() {
            return blackDuration;
        }

        public String getBlackTime() {
            return blackTime;
        }

        public String getContent() {
            return content;
        }

        public String getCustomerRideTime() {
            return customerRideTime;
        }

        public double getDispatchMoney() {
            return dispatchMoney;
        }

        public int getElectrombileId() {
            return electrombileId;
        }

        public String getElectrombileNumber() {
            return electrombileNumber;
        }

        public double getElectrombilePledge() {
            return electrombilePledge;
        }

        public int getFaceDiscernStatus() {
            return faceDiscernStatus;
        }

        public int getFaceProtocolStatus() {
            return faceProtocolStatus;
        }

        public int getHelmetLockTime() {
            return helmetLockTime;
        }

        public double getHelmetMoneyPay() {
            return helmetMoneyPay;
        }

        public String getIcon() {
            return icon;
        }

        public String getModelName() {
            return modelName;
        }

        public double getRemoveUnpaid() {
            return removeUnpaid;
        }

        public int getResidueElectric() {
            return residueElectric;
        }

        public double getResidueEndurance() {
            return residueEndurance;
        }

        public double getRideBalance() {
            return rideBalance;
        }

        public int getRideOrderSet() {
            return rideOrderSet;
        }

        public String getUnpaidHelmet() {
            return unpaidHelmet;
        }

        public VirtualPile getVirtualPile() {
            return virtualPile;
        }


        /**
         * Boolean properties use the is prefix, so bean introspection names these openBluetooth
         * and rfidGuide, matching the field names.
         */
        public boolean isOpenBluetooth() {
            return openBluetooth;
        }

        public boolean isRfidGuide() {
            return rfidGuide;
        }

        public void setBackWheelLock(int backWheelLock) {
            this.backWheelLock = backWheelLock;
        }

        public void setBehindSix(String behindSix) {
            this.behindSix = behindSix;
        }

        public void setBlackDuration(int blackDuration) {
            this.blackDuration = blackDuration;
        }

        public void setBlackTime(String blackTime) {
            this.blackTime = blackTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCustomerRideTime(String customerRideTime) {
            this.customerRideTime = customerRideTime;
        }

        public void setDispatchMoney(double dispatchMoney) {
            this.dispatchMoney = dispatchMoney;
        }

        public void setElectrombileId(int electrombileId) {
            this.electrombileId = electrombileId;
        }

        public void setElectrombileNumber(String electrombileNumber) {
            this.electrombileNumber = electrombileNumber;
        }

        public void setElectrombilePledge(double electrombilePledge) {
            this.electrombilePledge = electrombilePledge;
        }

        public void setFaceDiscernStatus(int faceDiscernStatus) {
            this.faceDiscernStatus = faceDiscernStatus;
        }

        public void setFaceProtocolStatus(int faceProtocolStatus) {
            this.faceProtocolStatus = faceProtocolStatus;
        }

        public void setHelmetLockTime(int helmetLockTime) {
            this.helmetLockTime = helmetLockTime;
        }

        public void setHelmetMoneyPay(double helmetMoneyPay) {
            this.helmetMoneyPay = helmetMoneyPay;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setOpenBluetooth(boolean openBluetooth) {
            this.openBluetooth = openBluetooth;
        }

        public void setRemoveUnpaid(double removeUnpaid) {
            this.removeUnpaid = removeUnpaid;
        }

        public void setResidueElectric(int residueElectric) {
            this.residueElectric = residueElectric;
        }

        public void setResidueEndurance(double residueEndurance) {
            this.residueEndurance = residueEndurance;
        }

        public void setRfidGuide(boolean rfidGuide) {
            this.rfidGuide = rfidGuide;
        }

        public void setRideBalance(double rideBalance) {
            this.rideBalance = rideBalance;
        }

        public void setRideOrderSet(int rideOrderSet) {
            this.rideOrderSet = rideOrderSet;
        }


        public void setUnpaidHelmet(String unpaidHelmet) {
            this.unpaidHelmet = unpaidHelmet;
        }

        public void setVirtualPile(VirtualPile virtualPile) {
            this.virtualPile = virtualPile;
        }


        /**
         * Non-static, so it can only be created as dataBean.new VirtualPile() and holds a hidden
         * reference to that DataBean; it carries just a code string and a desc string.
         */
        public class VirtualPile {

            public String code;
            public String desc;

            public String getCode() {
                return code;
            }

            public String getDesc() {
                return desc;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

        }
    }
}
