// Stand-in for the Honor IAP purchase bean (billing, not served), read from JSON with Gson.
package com.hihonor.iap.sdk.bean;

public class PurchaseProductInfo {
    private String productId;
    private String purchaseToken;
    private int purchaseState;

    public String getProductId() { return productId; }

    public String getPurchaseToken() { return purchaseToken; }

    public int getPurchaseState() { return purchaseState; }
}
