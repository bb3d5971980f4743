/*
 * Holds one coupon entry from a response: name, code, description, use area, remaining days, type
 * and status. It also holds a nested voucher object with its discount and reduction rules, and a
 * select flag that is not part of the voucher data. The getters and setters only read and write
 * the public fields, so a value set through either route is the same value.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class ActivityAvailableCarBean {
    /**
     * This is null until set, and its nested rule objects are likewise null when absent.
     */
    public ActivityVouchersVoBean activityVouchersVo;
    public String code;
    public String description;
    public String name;
    /**
     * Remaining days is a string, so callers parse it before comparing.
     */
    public String surplusDay;//优惠券剩余天数
    public int type;
    public String useArea;
    public int useStatus;

    /**
     * Starts false for every new instance and changes only through setSelect or direct assignment.
     */
    public boolean select=false;

    public ActivityVouchersVoBean getActivityVouchersVo() {
        return activityVouchersVo;
    }

    public void setActivityVouchersVo(ActivityVouchersVoBean activityVouchersVo) {
        this.activityVouchersVo = activityVouchersVo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUseArea() {
        return useArea;
    }

    public void setUseArea(String useArea) {
        this.useArea = useArea;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Voucher detail: a deduction amount, a count, codes and names, and two kinds of rule. One is
     * a single discount rule and the other is a list of reduction steps.
     */
    public static class ActivityVouchersVoBean {
        /**
         * The deduction amount is a double, so amounts such as 0.1 are not held exactly in binary.
         */
        public double deductionAmount;
        public String description;
        public DiscountRuleObj discountRuleObj;
        public int id;
        /**
         * Holds the list reference itself. getReduceRuleList returns that same list, so edits made
         * through it change this bean.
         */
        public List<ReduceRuleListBean> reduceRuleList;
        public int status;
        public int sum;
        public String vouCode;
        public String vouName;
        public int vouType;

        public double getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(double deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public DiscountRuleObj getDiscountRuleObj() {
            return discountRuleObj;
        }

        public void setDiscountRuleObj(DiscountRuleObj discountRuleObj) {
            this.discountRuleObj = discountRuleObj;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ReduceRuleListBean> getReduceRuleList() {
            return reduceRuleList;
        }

        public void setReduceRuleList(List<ReduceRuleListBean> reduceRuleList) {
            this.reduceRuleList = reduceRuleList;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public String getVouCode() {
            return vouCode;
        }

        public void setVouCode(String vouCode) {
            this.vouCode = vouCode;
        }

        public String getVouName() {
            return vouName;
        }

        public void setVouName(String vouName) {
            this.vouName = vouName;
        }

        public int getVouType() {
            return vouType;
        }

        public void setVouType(int vouType) {
            this.vouType = vouType;
        }
    }

    /**
     * Discount rule holding the discount and the maximum deductible amount, both as strings, so
     * any arithmetic needs parsing first.
     */
    public static class DiscountRuleObj {
        public String discount;
        public String maxDeductibleAmount;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getMaxDeductibleAmount() {
            return maxDeductibleAmount;
        }

        public void setMaxDeductibleAmount(String maxDeductibleAmount) {
            this.maxDeductibleAmount = maxDeductibleAmount;
        }
    }

    /**
     * One reduction step, pairing an int cyclingFee with a string minus value.
     */
    public static class ReduceRuleListBean {
        public int cyclingFee;
        public String minus;

        public int getCyclingFee() {
            return cyclingFee;
        }

        public void setCyclingFee(int cyclingFee) {
            this.cyclingFee = cyclingFee;
        }

        public String getMinus() {
            return minus;
        }

        public void setMinus(String minus) {
            this.minus = minus;
        }
    }
}
