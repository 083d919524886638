package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonL {

    @NotNull
    public static final SingletonL INSTANCE = new SingletonL();

    private SingletonL() {
    }
}
