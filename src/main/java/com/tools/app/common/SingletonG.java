/*
 * Stateless class whose only object is INSTANCE; the constructor is private.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SingletonG {

    @NotNull
    public static final SingletonG INSTANCE = new SingletonG();

    private SingletonG() {
    }
}
