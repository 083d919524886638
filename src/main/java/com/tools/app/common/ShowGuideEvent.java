/*
 * A field-less marker type; INSTANCE is its only object, so every reference is identical.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class ShowGuideEvent {

    @NotNull
    public static final ShowGuideEvent INSTANCE = new ShowGuideEvent();

    private ShowGuideEvent() {
    }
}
