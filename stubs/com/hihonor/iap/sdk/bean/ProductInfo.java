// Stand-in for the Honor IAP product bean (billing, not served): id and prices in micros.
package com.hihonor.iap.sdk.bean;

public class ProductInfo {
    private String productId;
    private long microsPrice;
    private long originalMicroPrice;

    public String getProductId() { return productId; }

    public long getMicrosPrice() { return microsPrice; }

    public long getOriginalMicroPrice() { return originalMicroPrice; }
}
