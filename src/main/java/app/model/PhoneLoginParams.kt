/*
 * Holds the app package, version details and phone channel values for phone login.
 */
package app.model

data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String
)
