/*
 * Umeng message handler that stores a LoginResult and keeps the base behavior.
 */
package com.tools.pay

import app.login3.LoginResult
import com.umeng.message.UmengMessageHandler

class PayPushMessageHandler(private val listener: LoginResult) : UmengMessageHandler()
