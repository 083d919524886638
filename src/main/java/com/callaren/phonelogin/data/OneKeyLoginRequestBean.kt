package com.callaren.phonelogin.data

/**
 * Body of the phone-login requests; unset fields are left out of the JSON.
 */
class OneKeyLoginRequestBean : Bean {
    var accessToken: String? = null
    var phoneNumber: String? = null
    var verifyCode: String? = null
}
