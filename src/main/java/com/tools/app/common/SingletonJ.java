package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonJ {
    @NotNull
    public static final SingletonJ INSTANCE = new SingletonJ();

    private SingletonJ() {
    }
}
