/*
 * Real-name verification response with its own envelope fields; data holds the verification
 * outcome.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 实名认证结果（自带外层结构）
 */
public class FaceAuthenticationBean {
    public String code;
    public DataBean data;
    public String language;
    public String message;
    public long time;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Payload of the verification: a status, a message and whether the identity is already tied to
     * another account; the fields are public and also have getters.
     */
    public static class DataBean {
        /** 1 已实名 */
        public int realNameStatus;
        public String message;
        /** 身份信息已被其他账号使用 */
        public boolean duplicateRealNameInfo;

        public int getRealNameStatus() {
            return realNameStatus;
        }

        public String getMessage() {
            return message;
        }

        public boolean isDuplicateRealNameInfo() {
            return duplicateRealNameInfo;
        }
    }
}
