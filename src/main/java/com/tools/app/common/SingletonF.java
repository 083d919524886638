package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonF {

    @NotNull
    public static final SingletonF INSTANCE = new SingletonF();

    private SingletonF() {
    }
}
