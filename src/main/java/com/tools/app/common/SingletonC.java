package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonC {

    @NotNull
    public static final SingletonC INSTANCE = new SingletonC();

    private SingletonC() {
    }
}
