/*
 * Holds one notice as six plain public fields: a title and content, an int status, and three time
 * values kept as strings, each with a getter and setter that only read or assign it.
 */
package com.daldebex.usergochoose.http.response;

public class NoticeBean {
    public String content;
    /**
     * The three time fields are strings with no parsing here, so any comparison or ordering of
     * them is left to the caller, and each is null until set.
     */
    public String createTime;
    public int status;
    public String stopOrderTime;
    public String stopProjectTime;
    public String title;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns the raw int, and this class fixes no meaning for any value. 0 is both the unset
     * default and a possible real value.
     */
    public int getStatus() {
        return status;
    }

    public String getStopOrderTime() {
        return stopOrderTime;
    }

    public String getStopProjectTime() {
        return stopProjectTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStopOrderTime(String stopOrderTime) {
        this.stopOrderTime = stopOrderTime;
    }

    public void setStopProjectTime(String stopProjectTime) {
        this.stopProjectTime = stopProjectTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
