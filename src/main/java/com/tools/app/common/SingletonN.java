package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonN {

    @NotNull
    public static final SingletonN INSTANCE = new SingletonN();

    private SingletonN() {
    }
}
