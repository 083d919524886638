// Stand-in for the Baidu OCR Android SDK, which isn't served: sends its requests to the Baidu stand-in server.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Called on the main thread with the parsed answer, or with the error the server or the network gave. */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
