/*
 * Lifecycle-aware wrappers around FlowBusCore that key events by name: a String event is its own
 * key, and any other object uses its class's simple name.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun LifecycleOwner.observe(
    event: Any,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    sticky: Boolean = false,
    onReceived: (Any) -> Unit
) =
    FlowBusCore.observeEvent(
        this,
        if (event is String) event else event.javaClass.simpleName,
        minActiveState,
        dispatcher,
        sticky,
        onReceived
    )

/**
 * 发送事件
 */
fun post(event: Any, value: Any? = null, delay: Long = 0) {
    // Posting an instance of class Foo reaches observers registered with the string "Foo" or with
    // any Foo instance.
    FlowBusCore.postEvent(
        if (event is String) event else event.javaClass.simpleName,
        value,
        delay
    )
}
