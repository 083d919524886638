// Stand-in for the Honor IAP IapUtil (billing, not served): no pay screen runs here, so no intent carries a purchase.
package com.hihonor.iap.sdk.utils;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

public final class IapUtil {
    private IapUtil() {
    }

    /** Null: nothing was bought. */
    @Nullable
    public static PurchaseResultInfo parsePurchaseResultInfoFromIntent(@Nullable Intent data) {
        return null;
    }
}
