/*
 * Groups four object fields with two int fields, all public with plain accessors. Three of the
 * objects use types declared elsewhere; the fourth is a local ReturnCarBean wrapping an int type
 * code. Nothing here acts on the values; a caller reads them and decides what to do.
 */
package com.daldebex.usergochoose.http.response;

public class OneClickReturnCarBean {
    public JudgeAreaBean finishAreaCheck;
    public HelmetLockStatusBean helmetStates;
    public ReturnCarBean oneClickReturnCarEnum;
    /**
     * The two ints carry no unit or limit in this class. Both default to 0 when absent, so a
     * caller that loops or waits on them must handle 0.
     */
    public int queryIntervalTime;
    public int queryNumberOfTimes;
    public CloseBean userEndOrderReturn;

    public JudgeAreaBean getFinishAreaCheck() {
        return finishAreaCheck;
    }

    public HelmetLockStatusBean getHelmetStates() {
        return helmetStates;
    }

    /**
     * Despite its name, the field holds a ReturnCarBean object rather than a Java enum. The code
     * to branch on is its int type, and the object itself is null until set.
     */
    public ReturnCarBean getOneClickReturnCarEnum() {
        return oneClickReturnCarEnum;
    }

    public int getQueryIntervalTime() {
        return queryIntervalTime;
    }

    public int getQueryNumberOfTimes() {
        return queryNumberOfTimes;
    }

    public CloseBean getUserEndOrderReturn() {
        return userEndOrderReturn;
    }

    public void setFinishAreaCheck(JudgeAreaBean finishAreaCheck) {
        this.finishAreaCheck = finishAreaCheck;
    }

    public void setHelmetStates(HelmetLockStatusBean helmetStates) {
        this.helmetStates = helmetStates;
    }

    public void setOneClickReturnCarEnum(ReturnCarBean oneClickReturnCarEnum) {
        this.oneClickReturnCarEnum = oneClickReturnCarEnum;
    }

    public void setQueryIntervalTime(int queryIntervalTime) {
        this.queryIntervalTime = queryIntervalTime;
    }

    public void setQueryNumberOfTimes(int queryNumberOfTimes) {
        this.queryNumberOfTimes = queryNumberOfTimes;
    }

    public void setUserEndOrderReturn(CloseBean userEndOrderReturn) {
        this.userEndOrderReturn = userEndOrderReturn;
    }

    /**
     * Wraps a single int code, which reads as 0 when never set.
     */
    public static class ReturnCarBean{
       public int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
