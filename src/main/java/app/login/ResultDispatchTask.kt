/*
 * Invokes the callbacks' onResult as a suspend function, returning null when it is unset.
 */
package app.login

import phonelogin.ui.LoginCallbacks

/**
 * 功能：结果分发任务
 */
class ResultDispatchTask(private val callback: LoginCallbacks) {
    suspend fun run(): Any? {
        @Suppress("UNCHECKED_CAST")
        return (callback.onResult as (suspend () -> Any?)?)?.invoke()
    }

}
