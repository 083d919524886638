/*
 * Routes named events from senders to observers through shared flows cached per event name.
 * getFlow lazily creates one flow per name and kind; sticky flows replay their last value to new
 * collectors. postEvent emits into both kinds after a delay on a main-thread scope. Observers
 * collect through getFlow, skip the marker value and run their callback on a chosen dispatcher.
 * Every callback goes through invokeReceived, which logs exceptions instead of letting them end
 * collection.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.tools.app.utils.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

object FlowBusCore {
    // Observers skip this value; it is emitted back once an event has been consumed.
    private val nullMarker = Any()
    /**
     * Delayed posts run here rather than in the sender's scope, so they are not tied to any
     * observer's lifecycle.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Sticky and plain flows are kept in separate maps, so one event name can have both a
     * replaying and a non-replaying flow.
     */
    private val stickyFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val flows = HashMap<String, MutableSharedFlow<Any>>()

    private class ObserverCollector<T>(private val onReceived: (T) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            invokeReceived(value, onReceived)
        }
    }

    /**
     * A value of the wrong type surfaces as a ClassCastException inside the try, so it is logged
     * like any other callback exception instead of cancelling the collector.
     */
    private fun <T> invokeReceived(value: Any, onReceived: (T) -> Unit) {
        try {
            @Suppress("UNCHECKED_CAST")
            onReceived(value as T)
        } catch (e: Exception) {
            Logger.logError("FlowBusCore", e)
        }
    }

    fun <T> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit,
    ) {
        Logger.emit("FlowBusCore", "observe Event:${eventName}")
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
                getFlow(eventName, isSticky).collectLatest { value ->
                    if (value != nullMarker) {
                        // This launch belongs to the whenStateAtLeast scope, not to collectLatest,
                        // so a callback already started is not cancelled when a newer value
                        // arrives.
                        launch(dispatcher) {
                            invokeReceived(value, onReceived)
                        }
                    }
                }
            }
        }
    }

    fun postEvent(eventName: String, value: Any?, timeMillis: Long) {
        Logger.emit("FlowBusCore", "post Event:${eventName} , value = $value")
        // Each post goes to both flows for the name, creating them if needed, so observers of
        // either kind receive it and a later sticky observer gets it replayed.
        val flows = listOfNotNull(
            getFlow(eventName, isSticky = false),
            getFlow(eventName, isSticky = true)
        )
        for (flow in flows) {
            scope.launch {
                delay(timeMillis)
                // A null value is sent as a fresh Any, which differs from nullMarker, so observers
                // are still called.
                flow.emit(value ?: Any())
            }
        }
    }

    fun getFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> {
        var flow = if (isSticky) stickyFlows[eventName] else flows[eventName]
        if (flow == null) {
            // One extra buffer slot with DROP_OLDEST keeps emit from suspending: if a collector
            // has not taken a buffered value before the next arrives, the older one is dropped. A
            // plain flow with no collector keeps nothing.
            flow = MutableSharedFlow(
                replay = if (isSticky) 1 else 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            if (isSticky) stickyFlows[eventName] = flow else flows[eventName] = flow
        }
        return flow
    }

    suspend fun <T> observeWithoutLifecycle(
        eventName: String,
        isSticky: Boolean,
        onReceived: (T) -> Unit,
    ) {
        // This suspends until the caller is cancelled and runs callbacks in the caller's context;
        // unlike observeEvent, it does not filter the marker.
        getFlow(eventName, isSticky).collect(ObserverCollector(onReceived))
    }

    private suspend fun observeEventConsumed(
        lifecycleOwner: LifecycleOwner,
        minState: Lifecycle.State,
        eventName: String,
        isSticky: Boolean,
        dispatcher: CoroutineDispatcher,
        onReceived: (Any) -> Unit,
    ) {
        lifecycleOwner.lifecycle.whenStateAtLeast(minState) {
            val flow = getFlow(eventName, isSticky)
            flow.collectLatest { value ->
                if (value != nullMarker) {
                    launch(dispatcher) {
                        invokeReceived(value, onReceived)
                    }
                    // On a sticky flow the marker replaces the replayed value, so later collectors
                    // skip it instead of getting the event again.
                    flow.emit(nullMarker)
                }
            }
        }
    }
}
