/*
 * Converts dp to pixels using a fixed base multiplier and the system display's horizontal dpi.
 */
package com.tools.app.ar;

import android.content.res.Resources;

public final class DpUtils {

    private static final int BASE_SCALE = 250;

    public static final int dpToPx(float dps) {
        float val = dps * BASE_SCALE * Resources.getSystem().getDisplayMetrics().xdpi / 160.0F;
        int px = (int)val;
        // Truncation can yield 0 or less, which is clamped up to 1 pixel. For example, 0.001 dp at
        // 160 dpi gives 0.25, which becomes 1.
        return px <= 0 ? 1 : px;
    }

    public static final int getBaseScale() {
        return BASE_SCALE;
    }
}
