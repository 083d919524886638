/*
 * Sets up Umeng push when start is called. It initializes the common SDK with the given key,
 * channel and secret, then registers for a device token. It also installs notification-click and
 * message handlers that share the LoginResult listener.
 */
package com.tools.pay

import android.content.Context
import app.login3.LoginResult
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent

class PayPushInit(
    private val context: Context,
    private val appKey: String,
    private val channel: String,
    private val messageSecret: String,
    private val listener: LoginResult
) {
    fun start() {
        // This runs first so the PushAgent calls below operate on an initialized SDK.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret)
        PushAgent.getInstance(context).setPackageListenerEnable(false)
        PushAgent.getInstance(context).register(PayPushRegisterCallback())
        PushAgent.getInstance(context).notificationClickHandler = PayPushNotificationClickHandler(listener)
        PushAgent.getInstance(context).setMessageHandler(PayPushMessageHandler(listener))
    }
}
