// Stand-in for the Honor IAP pay-screen result (billing, not served): the purchase as a JSON string.
package com.hihonor.iap.sdk.bean;

public class PurchaseResultInfo {
    private String purchaseProductInfo;

    public String getPurchaseProductInfo() { return purchaseProductInfo; }
}
