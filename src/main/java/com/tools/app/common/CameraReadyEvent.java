/*
 * Stateless class exposing one shared object through INSTANCE; no other can be constructed.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class CameraReadyEvent {

    @NotNull
    public static final CameraReadyEvent INSTANCE = new CameraReadyEvent();

    private CameraReadyEvent() {
    }
}
