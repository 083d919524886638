/*
 * A marker type that carries no zoom value or other data; INSTANCE is its sole object.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class ZoomRatioEvent {
    @NotNull
    public static final ZoomRatioEvent INSTANCE = new ZoomRatioEvent();

    private ZoomRatioEvent() {
    }
}
