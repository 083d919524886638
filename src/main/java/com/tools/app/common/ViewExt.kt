/*
 * Launches a coroutine in the receiver scope that waits the given milliseconds, then sets each
 * passed view to VISIBLE. Cancelling the scope first leaves the views unchanged.
 */
package com.tools.app.common

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.visibleDelay(delay: Long, vararg view: View) {
    launch {
        delay(delay)
        view.forEach {
            it.visibility = View.VISIBLE
        }
    }
}
