/*
 * Launches an intent or a PendingIntent from a ComponentActivity through its activity result
 * registry and passes the ActivityResult to a caller's lambda. It returns false without launching
 * when the activity is not a ComponentActivity or both targets are null. Each call registers a
 * fresh launcher under a random key and launches it at once. It then attaches a lifecycle
 * observer, and whichever comes first, the result or ON_DESTROY, unregisters the launcher and
 * removes the observer.
 */
package app.activityresult

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tools.app.utils.Logger
import java.util.UUID

object ActivityResultHelper {

    /**
     * When both intent and pendingIntent are non-null, the PendingIntent branch is taken and the
     * intent is ignored.
     */
    fun launchForResult(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (result: ActivityResult) -> Unit,
    ): Boolean {
        if (activity is ComponentActivity) {
            if (intent != null || pendingIntent != null) {
                // Declared before registration so the result lambdas can capture them and clean up
                // after the callback runs.
                var launcher: ActivityResultLauncher<*>? = null
                var observer: LifecycleEventObserver? = null
                if (pendingIntent != null) {
                    // The key-based register overload is not bound to a lifecycle, which is why
                    // both the result lambda and the ON_DESTROY observer call unregister
                    // themselves.
                    activity.activityResultRegistry
                        .register(
                            "activity_rq#${UUID.randomUUID()}",
                            ActivityResultContracts.StartIntentSenderForResult(),
                        ) {
                            Logger.log("ActivityResultContracts.StartIntentSenderForResult result=$it ")
                            callback.invoke(it)
                            launcher?.unregister()
                            observer?.let { registered -> activity.lifecycle.removeObserver(registered) }
                        }
                        .also {
                            launcher = it
                            it.launch(IntentSenderRequest.Builder(pendingIntent).build())
                        }
                } else {
                    activity.activityResultRegistry
                        .register(
                            "activity_rq#${UUID.randomUUID()}",
                            ActivityResultContracts.StartActivityForResult(),
                        ) {
                            Logger.log("ActivityResultContracts.StartActivityForResult result=$it ")
                            callback.invoke(it)
                            launcher?.unregister()
                            observer?.let { registered -> activity.lifecycle.removeObserver(registered) }
                        }
                        .also {
                            launcher = it
                            it.launch(intent)
                        }
                }

                // Unregisters the launcher if the activity is destroyed before a result arrives
                observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            launcher?.unregister()
                            observer?.let { registered -> activity.lifecycle.removeObserver(registered) }
                        }
                        else -> {}
                    }
                }
                activity.lifecycle.addObserver(observer)
                // True only means a launch was started, not that a result has arrived.
                return true
            }
        }
        return false
    }

}
