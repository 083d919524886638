/*
 * Stateless class; its private constructor makes INSTANCE the only object ever created.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SelectModeExitedEvent {

    @NotNull
    public static final SelectModeExitedEvent INSTANCE = new SelectModeExitedEvent();

    private SelectModeExitedEvent() {
    }
}
