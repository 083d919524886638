// Stand-in for the Baidu OCR Android SDK, which isn't served: sends its requests to the Baidu stand-in server.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends OcrResponseResult {
    public IDCardResult(String jsonRes) {
        super(jsonRes);
    }
}
