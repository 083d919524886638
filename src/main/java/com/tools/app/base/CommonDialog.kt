/*
 * A dialog base that passes its single dismiss callback on to any number of registered listeners.
 * It dims the background by 0.7 and applies a shared window animation whenever content is set. It
 * skips showing when its Activity is finishing or destroyed, and it swallows window-token and
 * dismiss exceptions instead of throwing.
 */
package com.tools.app.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager

import com.hnlyr.scanner.champain.R
import kotlinx.coroutines.Job

open class CommonDialog(context: Context) : Dialog(context) {
    /**
     * Eighty percent of the screen width in pixels, truncated; for example, 1080 px gives 864.
     */
    val maxWidth = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
    private val dismissListeners = mutableSetOf<DialogInterface.OnDismissListener>()
    private val jobs = mutableSetOf<Job>()

    init {
        // Registered once with the superclass so the overridden setOnDismissListener below can add
        // to the set instead of replacing this callback.
        super.setOnDismissListener {
            dismissListeners.forEach { dismissListener ->
                dismissListener.onDismiss(it)
            }
            jobs.forEach {
                it.cancel()
            }
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window?.setDimAmount(0.7f)
        window?.setWindowAnimations(R.style.CommonDialogAnimation)
    }

    /**
     * Any context that is not an Activity goes straight to super.show().
     */
    override fun show() {
        (context as? Activity)?.let {
            if (it.isFinishing) return
            if (it.isDestroyed) return
        }
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    fun addOnDismissListener(listener: DialogInterface.OnDismissListener): CommonDialog {
        dismissListeners.add(listener)
        return this
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ignore: Exception) {
        }
    }

    /**
     * A null listener is ignored. Each non-null listener joins the set, so adding the same
     * instance twice still fires it only once.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        listener?.let(dismissListeners::add)
    }

}
