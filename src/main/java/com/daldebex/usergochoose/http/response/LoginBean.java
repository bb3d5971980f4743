/*
 * Holds a logged-in customer's profile fields and a nested TokenBean of token strings and expiry
 * ints; each field is public, with a getter and setter that only read or assign it. Nothing is
 * validated or derived. Neither class overrides toString, so printing an instance shows the class
 * name and hash code, not field values.
 */
package com.daldebex.usergochoose.http.response;

/**
 * Declared final, so it cannot be subclassed; the nested TokenBean is not final.
 */
public final class LoginBean {

    /**
     * customerId is a String here while MoneyBean holds customerId as an int, so moving an id
     * between the two needs a conversion.
     */
    public String customerId;
    public String customerIdcard;
    public String customerMark;
    public String customerName;
    public String mobile;
    public String openId;
    /**
     * quicknessPayStatus is text while realNameStatus is an int; comparing the text form needs
     * equals rather than ==.
     */
    public String quicknessPayStatus;
    public int realNameStatus;
    /**
     * Null until setToken is called, so getToken().getUserToken() throws NullPointerException on a
     * bean filled without a token.
     */
    public TokenBean token;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerIdcard() {
        return customerIdcard;
    }

    public String getCustomerMark() {
        return customerMark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getQuicknessPayStatus() {
        return quicknessPayStatus;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public TokenBean getToken() {
        return token;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerIdcard(String customerIdcard) {
        this.customerIdcard = customerIdcard;
    }

    public void setCustomerMark(String customerMark) {
        this.customerMark = customerMark;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setQuicknessPayStatus(String quicknessPayStatus) {
        this.quicknessPayStatus = quicknessPayStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }

    public static class TokenBean {

        /**
         * expiresIn and refreshExpiresIn are plain ints; nothing here records when they were
         * received, so any expiry moment must be computed by the caller from its own clock.
         */
        public int expiresIn;
        public String loginType;
        public int refreshExpiresIn;
        public String refreshToken;
        public String scope;
        public String sessionKey;
        public String userToken;

        public int getExpiresIn() {
            return expiresIn;
        }

        public String getLoginType() {
            return loginType;
        }

        public int getRefreshExpiresIn() {
            return refreshExpiresIn;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getScope() {
            return scope;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setExpiresIn(int expiresIn) {
            this.expiresIn = expiresIn;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public void setRefreshExpiresIn(int refreshExpiresIn) {
            this.refreshExpiresIn = refreshExpiresIn;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }
}
