/*
 * Sends named events to the report SDK; track and report just call trackEvent without params.
 */
package app.login3

import com.`fun`.report.sdk.FunReportSdk

/** 轻量埋点：包装上报 SDK */
object Analytics {
    fun trackEvent(eventKey: String, params: Map<String, Any?>? = null) {
        // Copies params into a fresh map, so null sends an empty map.
        val bundle = HashMap<String, Any?>()
        if (params != null) {
            bundle.putAll(params)
        }
        FunReportSdk.a44a44444444().a44ga44a4444g(eventKey, 0.0, FunReportSdk.PaymentCurrency.CNY, bundle)
    }

    fun track(eventKey: String) = trackEvent(eventKey)

    fun report(eventKey: String) = trackEvent(eventKey)
}
