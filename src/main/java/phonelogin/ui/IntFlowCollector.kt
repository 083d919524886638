/*
 * Passes each value emitted into this Flow<Int> collector to the callback.
 */
package phonelogin.ui

import kotlinx.coroutines.flow.FlowCollector

internal class IntFlowCollector(private val callback: (Int) -> Unit): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        callback(value)
    }
}
