/*
 * Stateless class; INSTANCE is the only object, as the constructor is private.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class HideGuideEvent {

    @NotNull
    public static final HideGuideEvent INSTANCE = new HideGuideEvent();

    private HideGuideEvent() {
    }
}
