// Stand-in for the Alibaba number-auth SDK's result model (sign-in, not served): parsed with Gson.
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/**
 * Only code, msg and token are kept; other keys in the result JSON are dropped.
 */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() { return code; }

    public String getMsg() { return msg; }

    public String getToken() { return token; }
}
