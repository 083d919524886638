/*
 * Emits start down to 0, waiting one second before each; start 3 emits 3,2,1,0 over four seconds.
 */
package app.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CountdownFlow(private val start: Int) : suspend (FlowCollector<Any?>) -> Unit by({ collector ->
    for (i in start downTo 0) {
        delay(1000L)
        collector.emit(i)
    }
})
