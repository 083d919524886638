// Stand-in for the Honor IAP order request (billing, not served).
package com.hihonor.iap.sdk.bean;

public class ProductOrderIntentReq {
    private int productType;
    private String productId;
    private String developerPayload;
    private int needSandboxTest;

    public void setProductType(int productType) { this.productType = productType; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setDeveloperPayload(String developerPayload) { this.developerPayload = developerPayload; }

    public void setNeedSandboxTest(int needSandboxTest) { this.needSandboxTest = needSandboxTest; }
}
