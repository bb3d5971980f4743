/*
 * Return-area check response whose nested status object carries a single int status value.
 */
package com.daldebex.usergochoose.http.response;

/**
 * 还车区域检测结果：status.status 为 5 表示仍在检测
 */
public class JudgeAreaBean {
    public StatusBean status;

    public StatusBean getStatus() {
        return status;
    }

    public static class StatusBean {
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
