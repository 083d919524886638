/*
 * Field-less objects posted and observed by identity; they carry no data.
 */
package com.tools.app.flowbus

/**
 * Events that have no Singleton* key: each is posted and observed under the same object, since
 * the bus keys events by their class's simple name.
 */
object HideFloatingEvent

object OpenDocTabEvent
