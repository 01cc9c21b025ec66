// Stands in for the Vungle SDK's VungleException (an outside ad service).
package com.vungle.warren.error;

public class VungleException extends Exception {
    /**
     * No ad to serve for the placement.
     */
    public static final int NO_SERVE = 1;

    private final int exceptionCode;

    public VungleException(int code) {
        super("Vungle error code " + code);
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
