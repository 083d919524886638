/*
 * Ignores the flow collector and runs block with the scope captured at construction; block's
 * result is discarded.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectAction(
    private val block: (CoroutineScope) -> Any?,
    private val scope: CoroutineScope
) : suspend (FlowCollector<Any?>) -> Unit by({
    block.invoke(scope)
})
