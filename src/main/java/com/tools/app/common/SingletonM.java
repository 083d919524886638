/*
 * Stateless class; INSTANCE is its sole object, created once at class initialization.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SingletonM {

    @NotNull
    public static final SingletonM INSTANCE = new SingletonM();

    private SingletonM() {
    }
}
