/*
 * Runs the callbacks' result task on the given context, then passes any non-null result to onQuit
 * back on the caller's context.
 */
package app.login

import phonelogin.ui.LoginCallbacks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * 功能：在协程上下文中执行结果分发
 */
class ContextRunner(
    private val context: CoroutineContext,
    private val task: LoginCallbacks
) {
    suspend fun run() {
        val result = withContext(context) {
            ResultDispatchTask(task).run()
        }
        // A null result, including an unset onResult, skips onQuit.
        if (result != null) {
            task.onQuit?.invoke(result)
        }
    }
}
