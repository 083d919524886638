/*
 * Runs an action once storage write access is available. Below Android Q it checks
 * WRITE_EXTERNAL_STORAGE and, if missing, asks for it through PermissionTool with an explanation
 * string, running the callback only if it is granted. On Q and later the callback runs at once.
 */
package com.tools.app.common

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.hnlyr.scanner.champain.R
import com.tools.app.PermissionTool

class PermissionManager {
    companion object {
        fun ensureWriteStoragePermission(activity: FragmentActivity, callback: () -> Unit) {
            // On API 29 and above, no permission is checked or requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (PermissionTool.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    callback()
                } else {
                    val explain = activity.getString(R.string.permission_apply_external_storage)
                    PermissionTool.requestPermission(
                        activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        explain,
                        { callback() },
                        {
                            showToastRes(R.string.plz_grant_storage)
                            // A toast is shown on every denial, but app settings open only when
                            // the flag passed to the handler is true.
                            if (it) {
                                PermissionTool.openAppSettings()
                            }
                        })
                }
            } else {
                callback()
            }
        }
    }
}
