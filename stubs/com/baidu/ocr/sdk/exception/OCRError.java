// Stand-in for the Baidu OCR Android SDK, which isn't served: sends its requests to the Baidu stand-in server.
package com.baidu.ocr.sdk.exception;

/** A failed request: Baidu's error_code and error_msg, or -1 and the cause for a network or file error. */
public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OCRError[" + errorCode + "] " + getMessage();
    }
}
