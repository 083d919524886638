package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonH {

    @NotNull
    public static final SingletonH INSTANCE = new SingletonH();

    private SingletonH() {
    }
}
