/*
 * Encrypts a phone number with AES in ECB mode with PKCS5 padding under a fixed key and returns
 * the ciphertext as one unwrapped Base64 line, or null when any step throws.
 */
package phonelogin.ui

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

abstract class AesPhoneEncryptor {
    companion object {
        @JvmStatic
        fun encryptPhone(phoneNum: String): String? {
            return try {
                val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, and
                // the catch returns null.
                val key: SecretKey =
                    SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8), "AES")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                val encryptedBytes: ByteArray = cipher.doFinal(phoneNum.toByteArray(Charset.forName("UTF-8")))
                return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                println("Error encode: $e")
                return null
            }
        }
    }
}
