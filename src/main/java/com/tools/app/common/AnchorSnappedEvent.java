/*
 * Stateless class; its private constructor leaves INSTANCE as the only object.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class AnchorSnappedEvent {

    @NotNull
    public static final AnchorSnappedEvent INSTANCE = new AnchorSnappedEvent();

    private AnchorSnappedEvent() {
    }
}
