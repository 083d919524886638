// Stand-in for the Honor IAP product query result (billing, not served).
package com.hihonor.iap.sdk.bean;

import java.util.List;

public class ProductInfoResult {
    private List<ProductInfo> productInfos;

    public List<ProductInfo> getProductInfos() { return productInfos; }
}
