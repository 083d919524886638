package com.tools.pay

import com.google.gson.a44a44gaa44aa44g_2
import com.google.gson.reflect.TypeToken

/**
 * Keeps the full type argument available to Gson at runtime.
 */
class PayPushConfigTypeToken : TypeToken<a44a44gaa44aa44g_2>()
