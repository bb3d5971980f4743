/*
 * Groups a back wheel lock int, a phone number, request count and time ints and a photo flag; each
 * field is public with a matching getter and setter and no checks.
 */
package com.daldebex.usergochoose.http.response;

public class HelmetLockStatusBean {

    public int backWheelLock;
    public String phoneNumber;
    /**
     * requestCount and requestTime are plain ints with no range check, so zero or negative values
     * pass through unchanged.
     */
    public int requestCount;
    public int requestTime;
    /**
     * A boolean field, so its getter is isTakePhotoReturnHelmet, and it reads false until set.
     */
    public boolean takePhotoReturnHelmet;

    public int getBackWheelLock() {
        return backWheelLock;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public boolean isTakePhotoReturnHelmet() {
        return takePhotoReturnHelmet;
    }

    public void setBackWheelLock(int backWheelLock) {
        this.backWheelLock = backWheelLock;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public void setTakePhotoReturnHelmet(boolean takePhotoReturnHelmet) {
        this.takePhotoReturnHelmet = takePhotoReturnHelmet;
    }
}
