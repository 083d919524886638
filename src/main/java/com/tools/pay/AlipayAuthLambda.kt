/*
 * Turns an Alipay authorization result into either a login call that carries the returned auth
 * code, or an onError call on the listener with a localized message.
 */
package com.tools.pay

import app.login3.AuthListener

@Suppress("FunctionName")
suspend fun alipayAuth(authResult: AuthResult, callback: AuthListener?) {
    when (authResult.resultStatus) {
        // 授权成功,
        "9000" -> {
            val code = authResult.result ?: ""
            // Status 9000 alone is not enough: login goes ahead only when resultCode is "200" and
            // a non-empty code came back.
            if (authResult.resultCode == "200" && code.isNotEmpty()) {
                PayAuth.login(1, code, null, callback)
            } else {
                // A null listener means the failure is dropped without notice.
                callback ?: return
                // A non-numeric resultCode is reported as -1, for example "abc" gives -1, while a
                // cancel (6001) reports -2.
                val codeInt = authResult.resultCode.toIntOrNull() ?: -1
                callback.onError(
                    codeInt,
                    "",
                    PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
                )
            }
        }
        "6001" -> {
            callback ?: return
            callback.onError(
                -2,
                "",
                PaySdk.context.getString(R.string.pay_sdk_alipay_auth_cancel)
            )
        }
        else -> {
            callback ?: return
            val code = authResult.resultStatus.toIntOrNull() ?: -1
            callback.onError(
                code,
                "",
                PaySdk.context.getString(R.string.pay_sdk_alipay_auth_fail)
            )
        }
    }
}
