/*
 * Wraps a response of a code, a message, a long time value and one nested DataBean that carries
 * the ride state fields. The outer accessors and the DataBean accessors only read or assign public
 * fields, so any interpretation of codes, flags or counts happens in the calling code.
 */
package com.daldebex.usergochoose.http.response;

public class RidingDialogBean {

    /**
     * data is null until assigned, so code that reads DataBean fields must check it first.
     */
    public DataBean data;
    /**
     * code is a String, so checks against an expected value should use equals(); == compares
     * references and can report false for equal text.
     */
    public String code;
    public String message;
    public long time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * DataBean mixes types: booleans read false, ints 0 and the long endTime 0L when not assigned,
     * so an absent flag reads the same as an explicit false.
     */
    public static class DataBean {

        /**
         * catStatusD11, outOperateReturnConfig, outOperatePowerConfig and bulletBoxType are plain
         * ints; the class defines no constants or checks for their values.
         */
        public int catStatusD11;
        /**
         * endTime is a long here while lockTime and rentalTime are ints; the class does no unit
         * conversion between them.
         */
        public long endTime;
        public int lockTime;
        public boolean oneClickReturnCar;
        public int outOperateReturnConfig;
        public boolean popUp;
        public int outOperatePowerConfig;
        /**
         * The overdraft flag and overdraftAmount are stored separately and not kept in step, so
         * overdraft may be true while overdraftAmount is null, or the reverse.
         */
        public boolean overdraft;
        public boolean inOperate;
        public boolean inForbidden;
        /**
         * alreadyLowBatteryPowerOff and alreadyLowBatteryVoice are separate flags with no link
         * enforced between them.
         */
        public boolean alreadyLowBatteryPowerOff;
        public boolean alreadyLowBatteryVoice;
        public int rentalTime;
        public double topUpDispatchFee;
        /**
         * overdraftAmount and remainMileageShow are Strings while topUpDispatchFee is a double, so
         * arithmetic on the first two needs parsing and a null check.
         */
        public String overdraftAmount;
        public int bulletBoxType;
        public String remainMileageShow;
        /**
         * comeBackOperateTimes and comeBackOperateAllTimes are independent ints; nothing here
         * keeps the first at or below the second or decrements either.
         */
        public int comeBackOperateTimes; //可稍后开箱次数
        public int comeBackOperateAllTimes; //允许非运营区域延时开箱超过次数自动锁车

        public int getCatStatusD11() {
            return catStatusD11;
        }

        public void setCatStatusD11(int catStatusD11) {
            this.catStatusD11 = catStatusD11;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getLockTime() {
            return lockTime;
        }

        public void setLockTime(int lockTime) {
            this.lockTime = lockTime;
        }

        public boolean isOneClickReturnCar() {
            return oneClickReturnCar;
        }

        public void setOneClickReturnCar(boolean oneClickReturnCar) {
            this.oneClickReturnCar = oneClickReturnCar;
        }

        public int getOutOperateReturnConfig() {
            return outOperateReturnConfig;
        }

        public void setOutOperateReturnConfig(int outOperateReturnConfig) {
            this.outOperateReturnConfig = outOperateReturnConfig;
        }

        public boolean isPopUp() {
            return popUp;
        }

        public void setPopUp(boolean popUp) {
            this.popUp = popUp;
        }

        public int getOutOperatePowerConfig() {
            return outOperatePowerConfig;
        }

        public void setOutOperatePowerConfig(int outOperatePowerConfig) {
            this.outOperatePowerConfig = outOperatePowerConfig;
        }

        public boolean isOverdraft() {
            return overdraft;
        }

        public void setOverdraft(boolean overdraft) {
            this.overdraft = overdraft;
        }

        public boolean isInOperate() {
            return inOperate;
        }

        public void setInOperate(boolean inOperate) {
            this.inOperate = inOperate;
        }

        public boolean isInForbidden() {
            return inForbidden;
        }

        public void setInForbidden(boolean inForbidden) {
            this.inForbidden = inForbidden;
        }

        public boolean isAlreadyLowBatteryPowerOff() {
            return alreadyLowBatteryPowerOff;
        }

        public void setAlreadyLowBatteryPowerOff(boolean alreadyLowBatteryPowerOff) {
            this.alreadyLowBatteryPowerOff = alreadyLowBatteryPowerOff;
        }

        public boolean isAlreadyLowBatteryVoice() {
            return alreadyLowBatteryVoice;
        }

        public void setAlreadyLowBatteryVoice(boolean alreadyLowBatteryVoice) {
            this.alreadyLowBatteryVoice = alreadyLowBatteryVoice;
        }

        public int getRentalTime() {
            return rentalTime;
        }

        public void setRentalTime(int rentalTime) {
            this.rentalTime = rentalTime;
        }

        public double getTopUpDispatchFee() {
            return topUpDispatchFee;
        }

        public void setTopUpDispatchFee(double topUpDispatchFee) {
            this.topUpDispatchFee = topUpDispatchFee;
        }

        public String getOverdraftAmount() {
            return overdraftAmount;
        }

        public void setOverdraftAmount(String overdraftAmount) {
            this.overdraftAmount = overdraftAmount;
        }

        public int getBulletBoxType() {
            return bulletBoxType;
        }

        public void setBulletBoxType(int bulletBoxType) {
            this.bulletBoxType = bulletBoxType;
        }

        public String getRemainMileageShow() {
            return remainMileageShow;
        }

        public void setRemainMileageShow(String remainMileageShow) {
            this.remainMileageShow = remainMileageShow;
        }

        public int getComeBackOperateTimes() {
            return comeBackOperateTimes;
        }

        public void setComeBackOperateTimes(int comeBackOperateTimes) {
            this.comeBackOperateTimes = comeBackOperateTimes;
        }

        public int getComeBackOperateAllTimes() {
            return comeBackOperateAllTimes;
        }

        public void setComeBackOperateAllTimes(int comeBackOperateAllTimes) {
            this.comeBackOperateAllTimes = comeBackOperateAllTimes;
        }
    }
}
