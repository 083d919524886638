/*
 * A completion callback that, whenever it is invoked and whatever the cause (null included),
 * unregisters one global-layout listener from the view's tree observer.
 */
package com.tools.app.common

import android.view.View
import android.view.ViewTreeObserver

internal class AwaitOnGlobalLayoutLambda(private val view: View, private val listener: ViewTreeObserver.OnGlobalLayoutListener) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
