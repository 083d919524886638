/*
 * Logs in with a WeChat code through PayAuth, then clears the stored pay callback.
 */
package com.tools.pay

import app.login3.AuthListener

suspend fun verifyCodeTask(code:String) {
    // A callback that is not an AuthListener is passed as null.
    val listener = WechatPlatform.payCallback as? AuthListener
    PayAuth.login(
        0,
        code,
        null,
        listener
    )
    WechatPlatform.payCallback = null
}
