/*
 * A field-less marker type with INSTANCE as its sole object, so equality checks reduce to
 * identity.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class ToggleMoreItemsEvent {

    @NotNull
    public static final ToggleMoreItemsEvent INSTANCE = new ToggleMoreItemsEvent();

    private ToggleMoreItemsEvent() {
    }
}
