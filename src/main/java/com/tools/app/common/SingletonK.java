/*
 * Stateless class exposing one shared INSTANCE; the private constructor blocks others.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SingletonK {

    @NotNull
    public static final SingletonK INSTANCE = new SingletonK();

    private SingletonK() {
    }
}
