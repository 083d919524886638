/*
 * Each call gets a new MessageDigest, and every byte, negatives included, is formatted as two hex
 * digits.
 */
package phonelogin.ui

import java.security.MessageDigest

object HashUtil {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes; a null input hashes as "".
     */
    fun md5(text: String?): String =
        MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
