// Stand-in for the Alibaba number-auth SDK's reporter (sign-in, not served): only its log switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnabled;

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }
}
