/*
 * Listens to every activity resume in the application. When the single activity given at
 * construction resumes, it attaches that activity to PayRepository and then launches loadPayData
 * in PayScope.scope. As a result, payment data is reloaded each time that screen comes back to the
 * foreground.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.launch
import com.tools.app.utils.Logger

internal class ResumeLifecycleCallbacks(private val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(resumeActivity: Activity) {
        Logger.log("onActivityResumed ${resumeActivity.javaClass.name}")
        // This is an equality check against the stored instance, so other activities are only
        // logged.
        if (this.activity == resumeActivity) {
            PayRepository.attachActivity(resumeActivity)
            PayScope.scope.launch { PayRepository.loadPayData() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
