package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonD {

    @NotNull
    public static final SingletonD INSTANCE = new SingletonD();

    private SingletonD() {
    }
}
