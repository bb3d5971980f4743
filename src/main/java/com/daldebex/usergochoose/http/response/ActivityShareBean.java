/*
 * Holds two strings from a share response, an image path and a QR code path, each with a plain
 * getter and setter.
 */
package com.daldebex.usergochoose.http.response;

public class ActivityShareBean {
    public String imgPath;
    public String qrCodePath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }
}
