package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; the private constructor stops any other instance.
 */
public final class SingletonA {

    @NotNull
    public static final SingletonA INSTANCE = new SingletonA();

    private SingletonA() {
    }
}
