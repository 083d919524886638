/*
 * Captures JsonObject as a runtime type for Gson deserialization.
 */
package com.tools.pay

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class PayPushConfigTypeToken : TypeToken<JsonObject>()
