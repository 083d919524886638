/*
 * Runs the given action on a flow error, ignoring the collector and throwable.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector

internal class CatchHandlerAction(private val action: () -> Any?) : suspend (FlowCollector<Any?>, Throwable) -> Unit by({ collector, error ->
    action.invoke()
})
