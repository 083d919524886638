package com.tools.pay

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import model.OrderInfo

/**
 * Keeps ApiResponse<OrderInfo> available to Gson at runtime despite erasure.
 */
class HttpCallbackResponseTypeToken : TypeToken<ApiResponse<OrderInfo>>()
