/*
 * Stateless class whose private constructor keeps INSTANCE as the one shared object.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SelectModeEnteredEvent {

    @NotNull
    public static final SelectModeEnteredEvent INSTANCE = new SelectModeEnteredEvent();

    private SelectModeEnteredEvent() {
    }
}
