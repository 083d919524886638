/*
 * Resizes the first child of an activity's content frame so it fits above the soft keyboard. The
 * constructor attaches a KeyboardLayoutListener. On each layout, adjustForKeyboard compares the
 * visible frame height with the last one seen, and when it has changed it sets the child's height
 * to the full screen height minus the keyboard height, or back to the full screen height.
 */
package phonelogin.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public final class SoftKeyboardAdjuster {
    public final View contentView;
    public final FrameLayout.LayoutParams contentParams;
    public int lastVisibleHeight;

    public SoftKeyboardAdjuster(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content))
                .getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void adjustForKeyboard(SoftKeyboardAdjuster adjuster, final Activity activity) {
        Rect rect = new Rect();
        adjuster.contentView.getWindowVisibleDisplayFrame(rect);
        final int visibleHeight = rect.bottom - rect.top;
        // lastVisibleHeight starts at 0, so the first non-empty frame always adjusts. Example: a
        // screen of 2340 and a status bar of 60 give 2400; a visible height of 1400 gives a
        // keyboard of 2400 − 1400 − 60 = 940, above 2400 / 4 = 600, so the height becomes 1460.
        if (visibleHeight != adjuster.lastVisibleHeight) {
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            int screenStatusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            final int fullScreenHeight =
                    (screenStatusBarId > 0 ? activity.getResources().getDimensionPixelSize(screenStatusBarId) : 0)
                            + screenHeight;
            int keyboardStatusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            final int keyboardHeight = fullScreenHeight - visibleHeight -
                    (keyboardStatusBarId > 0 ? activity.getResources().getDimensionPixelSize(keyboardStatusBarId) : 0);
            if (keyboardHeight > fullScreenHeight / 4) {
                // 键盘显示，调整高度
                adjuster.contentParams.height = fullScreenHeight - keyboardHeight;
            } else {
                // 键盘隐藏，恢复高度
                adjuster.contentParams.height = fullScreenHeight;
            }
            adjuster.contentView.requestLayout();
            adjuster.lastVisibleHeight = visibleHeight;
        }
    }

}
