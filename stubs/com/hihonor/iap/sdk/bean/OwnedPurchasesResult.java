// Stand-in for the Honor IAP owned-purchases result (billing, not served): purchases as JSON strings.
package com.hihonor.iap.sdk.bean;

import java.util.List;

public class OwnedPurchasesResult {
    private List<String> purchaseList;

    public List<String> getPurchaseList() { return purchaseList; }
}
