/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.tools.app.ui

internal object PayAdapterNoopCallback : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
    }
}
