/*
 * init builds the dialog: the layout, a full-width window and the two buttons. confirm dismisses
 * the dialog before the lookup, so the loading shows on the activity and the answer comes only
 * through onResult.
 */
package com.tools.pay.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.tools.pay.PayScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import kotlinx.coroutines.launch

/**
 * Restore purchase / find account: the account and password of an earlier purchase are checked by
 * the pay server (/vip/audit); a found account reloads the user. onResult gets whether it was
 * found; closing the dialog reports nothing.
 */
class VipAccountDialog(private val activity: Activity, private val onResult: (Boolean) -> Unit) : Dialog(activity) {

    init {
        setContentView(R.layout.pay_sdk_dialog_vip_account)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.confirm).setOnClickListener {
            // Only the account is trimmed; the password is sent exactly as typed.
            val name = findViewById<EditText>(R.id.account).text.toString().trim()
            val pwd = findViewById<EditText>(R.id.password).text.toString()
            // Both fields are needed; the dialog stays open until they are filled.
            if (name.isNotEmpty() && pwd.isNotEmpty()) {
                dismiss()
                find(name, pwd)
            }
        }
    }

    private fun find(name: String, pwd: String) {
        // This uses the activity's scope, since the dialog is already gone when it runs.
        PayScope.lifecycleScope(activity).launch {
            PaySdk.showLoading(activity)
            val found = Request.auditVip(name, pwd)
            // The user is reloaded only when the account is found, and before the loading closes
            // and onResult runs.
            if (found) PaySdk.getUserInfo()
            PaySdk.dismissLoading(activity)
            onResult(found)
        }
    }
}
