/*
 * Stateless class; the private constructor makes INSTANCE its single shared object.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class ConfigLoadedEvent {

    @NotNull
    public static final ConfigLoadedEvent INSTANCE = new ConfigLoadedEvent();

    private ConfigLoadedEvent() {
    }
}
