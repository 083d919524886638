/*
 * Captures ApiResponse<OrderInfo> as a runtime type for Gson deserialization.
 */
package com.tools.pay

import app.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.tools.pay.model.OrderInfo

class HttpCallbackResponseTypeToken : TypeToken<ApiResponse<OrderInfo>>()
