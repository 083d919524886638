// Stand-in for the Honor IAP client (billing, not served): the IAP environment is never ready here, so every call fails and nothing is bought.
package com.hihonor.iap.sdk;

import android.content.Context;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult;
import com.hihonor.iap.sdk.tasks.Task;

public class IapClient {
    /** This stand-in's code for "IAP environment not ready: Honor IAP is not supported here". */
    public static final int ENV_NOT_READY = 60050;

    IapClient(Context context) {
    }

    private static <T> Task<T> notReady() {
        return Task.forFailure(new ApiException(ENV_NOT_READY, "Honor IAP environment not ready: not supported on this device"));
    }

    public Task<Void> checkEnvReady() {
        return notReady();
    }

    public Task<ProductInfoResult> getProductInfo(ProductInfoReq req) {
        return notReady();
    }

    public Task<ProductOrderIntentResult> createProductOrderIntent(ProductOrderIntentReq req) {
        return notReady();
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return notReady();
    }

    public Task<Void> consumeProduct(ConsumeReq req) {
        return notReady();
    }
}
