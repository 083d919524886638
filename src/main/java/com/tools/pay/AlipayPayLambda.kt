/*
 * Runs an Alipay payment on the IO dispatcher, records an analytics event for the outcome, then
 * switches to the main thread to notify the shared PayCallbackHolder callback and clear it. The
 * status string is held in a local variable so that the main-thread step can branch on it after
 * the IO block. Status 9000 maps to onSuccess and 6001 to onFail(-2). Any other status, including
 * the empty one left when payV2 throws, maps to onFail(-1).
 */
package com.tools.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.login3.Analytics
import com.tools.app.common.GSON
import com.tools.app.utils.Logger

@Suppress("FunctionName")
suspend fun alipayPay(activity: Activity, orderInfo: String) {
    var aliPayStatusCode = ""
    withContext(Dispatchers.IO) {
        try {
            val payTask = PayTask(activity)
            // payV2 is a blocking call, which is why it runs inside the IO dispatcher.
            val result = payTask.payV2(orderInfo, true)
            Logger.log("aliPay result $result")
            val resultStatus = result["resultStatus"] ?: ""
            aliPayStatusCode = resultStatus
            var params: Map<String, String>? = null
            val eventName = when (resultStatus) {
                "9000" -> "pay_ali_suc"
                "6001" -> "pay_ali_cancel"
                else -> {
                    // The failure event name uses the response's own code when it can be parsed,
                    // and otherwise the status. For example, status 4000 with code 40004 gives
                    // pay_ali_fail_40004, and status 4000 with an unparsable result gives
                    // pay_ali_fail_4000.
                    var resultCode = ""
                    // Read the error code and message from the raw Alipay response; parse failures are ignored.
                    try {
                        val resultJson = result["result"]
                        if (resultJson != null) {
                            val payResp = GSON.fromJson(resultJson, JsonObject::class.java)
                                .getAsJsonObject("alipay_trade_app_pay_response")
                            val codeElement: JsonElement = payResp.get("code")
                            resultCode = try {
                                codeElement.asString
                            } catch (e: Exception) {
                                ""
                            }
                            val msgElement: JsonElement = payResp.get("msg")
                            val msg = try {
                                msgElement.asString
                            } catch (e: Exception) {
                                ""
                            }
                            // Only this branch attaches params, so success and cancel events are
                            // tracked with null params.
                            params = mapOf("msg" to msg)
                        }
                    } catch (e: Throwable) {
                    }
                    "pay_ali_fail_${resultCode.ifEmpty { aliPayStatusCode }}"
                }
            }
            Analytics.trackEvent(eventName, params)
        } catch (e: Throwable) {
            // A failed payment call leaves the status empty and is reported as a failure below.
        }
    }
    withContext(Dispatchers.Main) {
        when (aliPayStatusCode) {
            "9000" -> PayCallbackHolder.callback?.onSuccess()
            "6001" -> PayCallbackHolder.callback?.onFail(-2)
            else -> PayCallbackHolder.callback?.onFail(-1)
        }
        // Clearing the callback after notifying it means a later payment result does not reach
        // this callback again.
        PayCallbackHolder.callback = null
    }
}
