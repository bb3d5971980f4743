/*
 * Pairs one content string with two flags, select and custom, that start false and change only
 * when assigned through the setters or the public fields.
 */
package com.daldebex.usergochoose.http.response;

public class RefundBean {
    public String content;
    public boolean select=false; //是否选中
    public boolean custom=false; //是不是自定义

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
