package com.tools.pay.model

/**
 * The contact e-mails of the app package, per store.
 */
data class PackageInfo(
    val email: String? = null,
    val emailBackup: String? = null,
    val emailHw: String? = null,
    val emailHwBackup: String? = null,
    val emailHn: String? = null,
    val emailHnBackup: String? = null,
)
