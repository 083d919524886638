/*
 * show receives the activity to attach to, which may be null. dismiss hides the indicator again.
 */
package app.model

import android.app.Activity

/**
 * A loading indicator the host app may supply in place of the library's own dialog.
 */
interface LoadDialogCallback {
    fun show(activity: Activity?)

    fun dismiss()
}
