// Stand-in for the Baidu OCR Android SDK, which isn't served: sends its requests to the Baidu stand-in server.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
