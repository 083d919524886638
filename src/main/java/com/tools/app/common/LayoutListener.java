/*
 * Global-layout listener whose callback does nothing, so layout passes are ignored.
 */
package com.tools.app.common;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
    }
}
