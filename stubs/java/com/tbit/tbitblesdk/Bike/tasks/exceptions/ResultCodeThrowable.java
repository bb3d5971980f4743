// Stand-in for the bike BLE SDK's exception class (com.tbit.tbitblesdk): an error carrying a result code.
package com.tbit.tbitblesdk.Bike.tasks.exceptions;

public class ResultCodeThrowable extends Throwable {

    private final int resultCode;

    public ResultCodeThrowable(String message, int resultCode) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
