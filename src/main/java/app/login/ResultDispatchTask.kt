package app.login

import phonelogin.ui.LoginCallbacks

/**
 * 功能：结果分发任务
 */
class ResultDispatchTask(private val callback: LoginCallbacks) {
    /**
     * Returns null when no onResult is set.
     */
    suspend fun run(): Any? {
        return callback.onResult?.invoke()
    }

}
