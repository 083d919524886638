/*
 * A Retrofit interface whose three suspend POSTs take the same appKey, appSecret, platform and
 * type queries plus a request bean body.
 */
package app.model

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Phone-login server. Type 7 is the one-key token exchange, 8 the SMS code; the reply's message.code
 * is 200 on success.
 */
interface LoginApi {
    /**
     * Sends the one-key data in body and returns the parsed result bean. The nullable return type
     * means callers must handle a missing body.
     */
    @POST("api/v1/login/onekey")
    suspend fun getOneKeyToken(
        @Query("appKey") appKey: String, @Query("appSecret") appSecret: String,
        @Query("platform") platform: String, @Query("type") type: Int, @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean?

    /** Sends an SMS code to body.phoneNumber; 401 with messageInfo "H4002" when asked again too soon. */
    @POST("api/v1/login/sms/send")
    suspend fun getVerifyResult(
        @Query("appKey") appKey: String, @Query("appSecret") appSecret: String,
        @Query("platform") platform: String, @Query("type") type: Int, @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean?

    /** Logs in with body.phoneNumber and body.verifyCode. */
    @POST("api/v1/login/sms/check")
    suspend fun checkVerifyCode(
        @Query("appKey") appKey: String, @Query("appSecret") appSecret: String,
        @Query("platform") platform: String, @Query("type") type: Int, @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean?
}
