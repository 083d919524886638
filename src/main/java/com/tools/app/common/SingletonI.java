package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonI {

    @NotNull
    public static final SingletonI INSTANCE = new SingletonI();

    private SingletonI() {
    }
}
