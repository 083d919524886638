package com.callaren.phonelogin.data

import app.api.ApiMessage

/**
 * Reply of the phone-login server: {"message":{"code":200,"messageInfo":"","serverTime":0},"result":...}.
 */
class OneKeyLoginResultBean : Bean {
    var message: ApiMessage? = null
    var result: Any? = null

    override fun toString() = "OneKeyLoginResultBean(message=$message, result=$result)"
}
