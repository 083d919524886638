/*
 * attachActivity keeps only a weak reference, so a closed activity can still be collected.
 * loadPayData refreshes the user and then closes that activity's loading on the main thread.
 */
package com.tools.pay

import android.app.Activity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pay state of the activity that started a payment, reloaded when it comes back to the
 * foreground (see ResumeLifecycleCallbacks): the user is fetched again and its loading closed.
 */
internal object PayRepository {
    private var activity: WeakReference<Activity>? = null

    fun attachActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    suspend fun loadPayData() {
        PaySdk.getUserInfo()
        withContext(Dispatchers.Main) { PaySdk.dismissLoading(activity?.get()) }
    }
}
