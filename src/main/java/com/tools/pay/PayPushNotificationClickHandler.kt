/*
 * Umeng notification-click handler that stores a LoginResult and keeps the base behavior.
 */
package com.tools.pay

import app.login3.LoginResult
import com.umeng.message.UmengNotificationClickHandler

class PayPushNotificationClickHandler(private val listener: LoginResult) : UmengNotificationClickHandler()
