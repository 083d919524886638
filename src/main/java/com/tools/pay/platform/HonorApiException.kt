package com.tools.pay.platform

import com.hihonor.iap.framework.data.ApiException

/**
 * A failed Honor IAP task; data is the SDK's error, whose errorCode the pay flow maps to messages.
 */
class HonorApiException(val data: ApiException?) : Exception("Honor IAP error ${data?.errorCode}")
