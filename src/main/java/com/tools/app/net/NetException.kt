package com.tools.app.net

import java.io.IOException

/**
 * 非正常响应异常
 */
class NetException(var errorCode: Int = -1, var errorMessage: String? = null) : IOException("$errorCode$errorMessage")
