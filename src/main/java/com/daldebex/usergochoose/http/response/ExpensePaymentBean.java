/*
 * Pairs an image URL with a selection flag that starts false unless the two-argument constructor
 * sets it; setSelect can change it later.
 */
package com.daldebex.usergochoose.http.response;

public class ExpensePaymentBean {

    public String imgUrl;
    public boolean select = false;

    /**
     * No no-argument constructor is declared, so every creation must pass an imgUrl.
     */
    public ExpensePaymentBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ExpensePaymentBean(String imgUrl, boolean select) {
        this.imgUrl = imgUrl;
        this.select = select;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
