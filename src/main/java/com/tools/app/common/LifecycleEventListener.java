/*
 * Lifecycle observer whose onStateChanged ignores every source and event, so attaching it causes
 * no action.
 */
package com.tools.app.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleEventListener implements LifecycleEventObserver {

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
