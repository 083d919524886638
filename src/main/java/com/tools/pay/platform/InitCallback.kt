package com.tools.pay.platform

import com.hihonor.appmarketjointsdk.callback.APICallback

/**
 * Hands the Honor app-market init result to the callback given to Honor.initSdk.
 */
class InitCallback : APICallback {
    override fun onResult(code: Int, message: String?) {
        HonorIap.resultCallback?.invoke(code, message ?: "")
    }
}
