/*
 * Carries a set of pricing and rental-limit values as plain data: a dispatch amount, a move fare,
 * a ride time, two text fields and eight String settings grouped as warn and lock pairs. The
 * getters come first and the setters after, each only reading or assigning one public field, so
 * nothing is checked, converted or derived.
 */
package com.daldebex.usergochoose.http.response;

public class PricingRulesBean {

    /**
     * dispatch and moveFare are doubles and rideTime an int; each reads 0 when never assigned,
     * which is indistinguishable from an explicit zero.
     */
    public double dispatch;
    /**
     * content and maxAmountContent are kept as free text; the class does not format them or
     * combine them with the numeric fields.
     */
    public String content;
    public String maxAmountContent;
    public int rideTime;
    public double moveFare;
    /**
     * The eight autoLock and rentalExceedTime fields form four pairs, interim, no-move, first
     * exceed and second exceed, each with a Warn and a Lock entry. All are Strings, so code that
     * compares a warn value against its lock value must parse both and handle null; the class
     * enforces no order between them.
     */
    public String autoLockRentalInterimWarn;
    public String autoLockRentalInterimLock;
    public String autoLockRentalNoMoveLock;
    public String autoLockRentalNoMoveWarn;
    public String rentalExceedTimeFirstWarn;
    public String rentalExceedTimeFirstLock;
    public String rentalExceedTimeSecondWarn;
    public String rentalExceedTimeSecondLock;

    public double getDispatch() {
        return dispatch;
    }

    public String getContent() {
        return content;
    }

    public String getMaxAmountContent() {
        return maxAmountContent;
    }

    public int getRideTime() {
        return rideTime;
    }

    public double getMoveFare() {
        return moveFare;
    }

    public String getAutoLockRentalInterimWarn() {
        return autoLockRentalInterimWarn;
    }

    public String getAutoLockRentalInterimLock() {
        return autoLockRentalInterimLock;
    }

    public String getAutoLockRentalNoMoveLock() {
        return autoLockRentalNoMoveLock;
    }

    public String getAutoLockRentalNoMoveWarn() {
        return autoLockRentalNoMoveWarn;
    }

    public String getRentalExceedTimeFirstWarn() {
        return rentalExceedTimeFirstWarn;
    }

    public String getRentalExceedTimeFirstLock() {
        return rentalExceedTimeFirstLock;
    }

    public String getRentalExceedTimeSecondWarn() {
        return rentalExceedTimeSecondWarn;
    }

    public String getRentalExceedTimeSecondLock() {
        return rentalExceedTimeSecondLock;
    }

    public void setDispatch(double dispatch) {
        this.dispatch = dispatch;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMaxAmountContent(String maxAmountContent) {
        this.maxAmountContent = maxAmountContent;
    }

    public void setRideTime(int rideTime) {
        this.rideTime = rideTime;
    }

    public void setMoveFare(double moveFare) {
        this.moveFare = moveFare;
    }

    public void setAutoLockRentalInterimWarn(String autoLockRentalInterimWarn) {
        this.autoLockRentalInterimWarn = autoLockRentalInterimWarn;
    }

    public void setAutoLockRentalInterimLock(String autoLockRentalInterimLock) {
        this.autoLockRentalInterimLock = autoLockRentalInterimLock;
    }

    public void setAutoLockRentalNoMoveLock(String autoLockRentalNoMoveLock) {
        this.autoLockRentalNoMoveLock = autoLockRentalNoMoveLock;
    }

    public void setAutoLockRentalNoMoveWarn(String autoLockRentalNoMoveWarn) {
        this.autoLockRentalNoMoveWarn = autoLockRentalNoMoveWarn;
    }

    public void setRentalExceedTimeFirstWarn(String rentalExceedTimeFirstWarn) {
        this.rentalExceedTimeFirstWarn = rentalExceedTimeFirstWarn;
    }

    public void setRentalExceedTimeFirstLock(String rentalExceedTimeFirstLock) {
        this.rentalExceedTimeFirstLock = rentalExceedTimeFirstLock;
    }

    public void setRentalExceedTimeSecondWarn(String rentalExceedTimeSecondWarn) {
        this.rentalExceedTimeSecondWarn = rentalExceedTimeSecondWarn;
    }

    public void setRentalExceedTimeSecondLock(String rentalExceedTimeSecondLock) {
        this.rentalExceedTimeSecondLock = rentalExceedTimeSecondLock;
    }
}
