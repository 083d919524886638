package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonB {

    @NotNull
    public static final SingletonB INSTANCE = new SingletonB();

    private SingletonB() {
    }
}
