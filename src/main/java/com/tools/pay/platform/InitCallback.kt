/*
 * onResult forwards the code to HonorIap.resultCallback when one is set, and turns a null message
 * into an empty string.
 */
package com.tools.pay.platform

import com.hihonor.appmarketjointsdk.sdk.callback.InitListener

/**
 * Hands the Honor app-market init result to the callback given to Honor.initSdk.
 */
class InitCallback : InitListener {
    override fun onResult(code: Int, message: String?) {
        HonorIap.resultCallback?.invoke(code, message ?: "")
    }
}
