/*
 * Holds the user agreement and privacy policy URLs.
 */
package app.model

data class ProtocolParams(val userProtocolUrl: String, val privacyProtocolUrl: String)
