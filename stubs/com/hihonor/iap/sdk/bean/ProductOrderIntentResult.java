// Stand-in for the Honor IAP order result (billing, not served): the intent of the pay screen.
package com.hihonor.iap.sdk.bean;

import android.content.Intent;

public class ProductOrderIntentResult {
    private Intent intent;

    public Intent getIntent() { return intent; }
}
