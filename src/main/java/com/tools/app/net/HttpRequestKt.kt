/*
 * Builds one shared OkHttp client and a cache of Retrofit instances. The client is created lazily
 * once. Each Retrofit gets a client derived from it with newBuilder, which adds a token
 * interceptor and any extra interceptors. Each Retrofit also gets a Gson converter with custom
 * adapters for strings, numbers and booleans. Instances sit in a plain map keyed by base URL,
 * token and interceptors, so repeated calls with equal arguments return the same Retrofit.
 */
package com.tools.app.net

import com.google.gson.GsonBuilder
import com.tools.app.net.gson.BigDecimalTypeAdapter
import com.tools.app.net.gson.BooleanTypeAdapter
import com.tools.app.net.gson.DoubleTypeAdapter
import com.tools.app.net.gson.FloatTypeAdapter
import com.tools.app.net.gson.IntTypeAdapter
import com.tools.app.net.gson.LongTypeAdapter
import com.tools.app.net.gson.StringTypeAdapter
import com.tools.app.utils.Logger
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * OkHttp客户端
 */
private val clientLazy = lazy {
    // This allows TLS 1.2, 1.1 and 1.0 with every cipher suite the platform enables.
    var protocolSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
        .allEnabledCipherSuites()
        .build()
    // The cleartext spec is also listed, so plain HTTP base URLs are accepted alongside TLS.
    val specList = listOf(protocolSpec, ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build())

    OkHttpClient.Builder().apply {
        // Connecting may take up to 60 seconds, while reads and writes each time out after 30.
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        //错误重连
        retryOnConnectionFailure(true)
        connectionSpecs(specList)
    }.build()
}
val client by clientLazy

/**
 * 按根地址缓存的Retrofit实例
 */
private val retrofitCache = mutableMapOf<List<Any?>, Retrofit>()
/**
 * 获取Retrofit实例
 */
fun retrofitFor(baseUrl: String, tk: String): Retrofit {
    // The key is [baseUrl, tk], which equals the key retrofitWith builds for the same URL and
    // token with no interceptors, so both functions can return the same cached instance.
    return retrofitCache.getOrPut(listOf(baseUrl, tk)) {
        // 定制化Interceptor
        val logInterceptor = HttpLoggingInterceptor {
            Logger.info(it)
        }.setLevel(HttpLoggingInterceptor.Level.BODY)

        // The custom adapters replace Gson's default handling of String, BigDecimal and primitive
        // int, float, double, long and boolean fields.
        val retrofit = Retrofit.Builder() //底层接口实例
            .baseUrl(baseUrl) //请求接口根地址
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(String::class.java, StringTypeAdapter())
                        .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
                        .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntTypeAdapter())
                        .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatTypeAdapter())
                        .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleTypeAdapter())
                        .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongTypeAdapter())
                        .registerTypeAdapter(Boolean::class.javaPrimitiveType!!, BooleanTypeAdapter())
                        .create()
                )
            )
            .client(client.newBuilder().apply {
                // newBuilder shares the base client's settings and pool, and it adds this token's
                // interceptor only to this instance.
                addInterceptor(TokenInterceptor(tk))
            }.build())
            .build() // HTTP API服务
        return@getOrPut retrofit
    }
}

/**
 * Retrofit服务
 * @param tk TK标识编码
 * @param interceptors 自定义拦截器
 */
fun retrofitWith(baseUrl: String, tk: String? = null, vararg interceptors: Interceptor): Retrofit {
    // Interceptors join the key through their equals, so passing new instances without value
    // equality creates a new entry on every call.
    return retrofitCache.getOrPut(listOf(baseUrl, tk) + interceptors.toList()) {
        // 定制化Interceptor
        val logInterceptor = HttpLoggingInterceptor {
            Logger.info(it)
        }.setLevel(HttpLoggingInterceptor.Level.BODY)

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(String::class.java, StringTypeAdapter())
                        .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
                        .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntTypeAdapter())
                        .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatTypeAdapter())
                        .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleTypeAdapter())
                        .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongTypeAdapter())
                        .registerTypeAdapter(Boolean::class.javaPrimitiveType!!, BooleanTypeAdapter())
                        .create()
                )
            ).client(client.newBuilder().apply {
                // A null tk skips the token interceptor; extra interceptors are added after it, in
                // the order given.
                if (tk != null) {
                    addInterceptor(TokenInterceptor(tk))
                }
                for (interceptor in interceptors) {
                    addInterceptor(interceptor)
                }
            }.build())
            .build()
        return@getOrPut retrofit
    }
}
