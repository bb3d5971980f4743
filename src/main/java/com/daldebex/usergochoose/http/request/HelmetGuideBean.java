/*
 * Holds three picture strings for fail, wear and return, with plain getters and setters. It
 * implements no request interface, so it only carries data.
 */
package com.daldebex.usergochoose.http.request;

public class HelmetGuideBean {
    public String failPicture;
    public String wearPicture;
    public String returnPicture;

    /**
     * Getters and setters read and write the fields directly, and the fields are also public.
     */
    public String getFailPicture() {
        return failPicture;
    }

    public String getReturnPicture() {
        return returnPicture;
    }

    public String getWearPicture() {
        return wearPicture;
    }

    public void setFailPicture(String failPicture) {
        this.failPicture = failPicture;
    }

    public void setWearPicture(String wearPicture) {
        this.wearPicture = wearPicture;
    }

    public void setReturnPicture(String returnPicture) {
        this.returnPicture = returnPicture;
    }
}
