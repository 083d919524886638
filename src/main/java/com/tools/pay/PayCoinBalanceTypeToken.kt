/*
 * Captures ApiResponse<Any> as a runtime type for Gson deserialization.
 */
package com.tools.pay

import app.api.ApiResponse
import com.google.gson.reflect.TypeToken

class PayCoinBalanceTypeToken : TypeToken<ApiResponse<Any>>()
