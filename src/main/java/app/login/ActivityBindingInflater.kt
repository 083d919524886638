/*
 * Inflates a fresh LoadingBinding from the activity's layout inflater on every invocation, so no
 * binding is reused.
 */
package app.login

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import phonelogin.ui.LoadingBinding

internal class ActivityBindingInflater(private val activity: PhoneLoginWebClientActivity) : () -> LoadingBinding by({
    LoadingBinding.inflate(activity.layoutInflater)
})
