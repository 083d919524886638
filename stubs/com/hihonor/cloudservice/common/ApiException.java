// Stand-in for the Honor account SDK's ApiException (sign-in, not served): an error with its status code.
package com.hihonor.cloudservice.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "ApiException{statusCode=" + statusCode + ", message=" + getMessage() + "}";
    }
}
