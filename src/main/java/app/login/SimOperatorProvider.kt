/*
 * Returns the SIM operator from TelephonyManager, or "0" when reading it throws; the service
 * lookup and cast sit outside the try.
 */
package app.login

import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper
import phonelogin.ui.NetworkStateChecker

internal object SimOperatorProvider : () -> String by({
    NetworkStateChecker.getInstance()
    val tm = PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    try {
        tm.simOperator
    } catch (e: Exception) {
        "0"
    }
})
