/*
 * Holds one refund or money-flow entry: its creation time, a flow type that carries only a name,
 * and an amount already in text form.
 */
package com.daldebex.usergochoose.http.response;

public class UserRefundBean {
    public String createTime;
    public FlowTypeBean flowType;
    /**
     * The amount is a String, not a number, so it is shown as given and must be parsed before any
     * sum or comparison.
     */
    public String showAmount;

    public String getCreateTime() {
        return createTime;
    }

    public FlowTypeBean getFlowType() {
        return flowType;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlowType(FlowTypeBean flowType) {
        this.flowType = flowType;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public static class FlowTypeBean {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
