/*
 * Pay helpers: a lowercase MD5 hex digest of a string, and a check of whether a package is
 * installed.
 */
package app.login3

import android.content.Context
import java.security.MessageDigest

/**
 * MD5 digests and package lookups for the pay SDK.
 */
object DigestUtil {
    var cachedVersionName: String? = null

    /**
     * Encodes the text as UTF-8 and formats each byte as two hex digits, giving 32 characters. For
     * example, an empty string still yields 32.
     */
    fun digest(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * getPackageInfo throws for an unknown package, and runCatching turns any throw into false.
     */
    fun isPackageInstalled(context: Context, pkg: String): Boolean =
        runCatching { context.packageManager.getPackageInfo(pkg, 0) }.isSuccess
}
