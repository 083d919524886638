/*
 * A completion callback that, when invoked and whatever cause is passed, detaches one observer
 * from the owner's lifecycle.
 */
package com.tools.app.common

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class WithNextResumedLambda(private val owner: LifecycleOwner, private val observer: LifecycleObserver) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.lifecycle.removeObserver(observer)
    }
}
