package com.tools.pay

/**
 * The fields of an Alipay AuthTask.authV2 result that alipayAuth reads; result carries the auth code.
 */
class AuthResult(val resultStatus: String, val result: String?, val resultCode: String)
