/*
 * Stateless class holding one shared INSTANCE; other construction is blocked.
 */
package com.tools.app.common;

import org.jetbrains.annotations.NotNull;

public final class SingletonO {

    @NotNull
    public static final SingletonO INSTANCE = new SingletonO();

    private SingletonO() {
    }
}
