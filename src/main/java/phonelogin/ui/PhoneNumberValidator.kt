/*
 * The whole string must match, so spaces, dashes or +86 make it fail.
 */
package phonelogin.ui

object PhoneNumberValidator {
    private val mobile = Regex("^1[3-9]\\d{9}$")

    /** True for an 11-digit mainland mobile number such as 13812345678. */
    fun isValidPhone(phone: String): Boolean = mobile.matches(phone)
}
