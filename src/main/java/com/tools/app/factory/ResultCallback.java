/*
 * Callback that delivers a result as two non-null strings.
 */
package com.tools.app.factory;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onResult(@NotNull String first, @NotNull String second);
}
