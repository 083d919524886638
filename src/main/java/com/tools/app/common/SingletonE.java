/*
 * Stateless class with one shared object, INSTANCE; construction elsewhere is blocked.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SingletonE {

    @NotNull
    public static final SingletonE INSTANCE = new SingletonE();

    private SingletonE() {
    }
}
