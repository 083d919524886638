package com.callaren.phonelogin.data

/**
 * A login page kept in ViewCache; closeLoginPage calls onListener so the page can close itself.
 */
interface PlPageListener {
    fun onListener()
}
