/*
 * Counts down from limit to 0 as a flow, one value per second. startAction runs before the first
 * value, finishAction runs on completion or failure, and upstream exceptions are swallowed.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun CoroutineScope.flowCollectLambda(limit: Int, startAction: (CoroutineScope) -> Unit, finishAction: () -> Unit, collector: (Int) -> Unit) {
    val scope = this
    flow {
        // 倒计时：每秒发射一次剩余秒数
        for (i in limit downTo 0) {
            // With limit 60 this emits 61 values, from 60 to 0, and still waits one second after
            // 0.
            emit(i)
            delay(1000)
        }
    }.onStart { startAction(scope) }.onCompletion { finishAction() }.catch { }.collect { collector(it) }
}
