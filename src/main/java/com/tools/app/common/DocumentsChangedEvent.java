/*
 * Stateless class whose private constructor keeps INSTANCE as the only existing object.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class DocumentsChangedEvent {

    @NotNull
    public static final DocumentsChangedEvent INSTANCE = new DocumentsChangedEvent();

    private DocumentsChangedEvent() {
    }
}
