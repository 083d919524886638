/*
 * Global layout listener that reruns the SoftKeyboardAdjuster adjustment for its activity on every
 * layout pass, so the adjuster can resize its content when the visible frame changes.
 */
package phonelogin.ui;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftKeyboardAdjuster owner;
    public final Activity activity;


    public KeyboardLayoutListener(SoftKeyboardAdjuster adjuster, final Activity activity) {
        this.owner = adjuster;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        SoftKeyboardAdjuster.adjustForKeyboard(owner, activity);
    }

}
