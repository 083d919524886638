/*
 * Receives Umeng push registration results; neither callback acts on its arguments.
 */
package com.tools.pay

import com.umeng.message.api.UPushRegisterCallback

class PayPushRegisterCallback : UPushRegisterCallback {

    override fun onSuccess(deviceToken: String?) {
    }

    override fun onFailure(errCode: String?, errDesc: String?) {
    }
}
