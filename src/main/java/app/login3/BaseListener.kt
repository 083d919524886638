/*
 * onStart marks the beginning of a request. onError carries a numeric code, an operation name and
 * a text.
 */
package app.login3

/**
 * What every login or pay listener hears: the start of the request and its failure.
 */
interface BaseListener {
    fun onStart()

    fun onError(errorCode: Int, operation: String, errorMsg: String)
}
