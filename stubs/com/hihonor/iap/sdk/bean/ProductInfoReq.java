// Stand-in for the Honor IAP product query request (billing, not served).
package com.hihonor.iap.sdk.bean;

import java.util.List;

public class ProductInfoReq {
    private int productType;
    private List<String> productIds;

    public void setProductType(int productType) { this.productType = productType; }

    public void setProductIds(List<String> productIds) { this.productIds = productIds; }
}
