// Stand-in for the Honor IAP SDK's ApiException (billing, not served): an error with its code.
package com.hihonor.iap.framework.data;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode) {
        this(errorCode, "Honor IAP error " + errorCode);
    }

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ApiException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
