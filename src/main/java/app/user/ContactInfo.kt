package app.user

/**
 * A subscription record from /api/v1/user/subscribe/record; contact picks the refund e-mail.
 */
data class ContactInfo(
    val payOrderId: String? = null,
    val channel: Int? = null,
    val contact: Int? = null,
)
