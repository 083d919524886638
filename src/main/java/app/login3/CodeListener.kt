/*
 * Extends BaseListener with a success callback that carries a code string.
 */
package app.login3

interface CodeListener : BaseListener {
    fun onSuccess(code: String)
}
