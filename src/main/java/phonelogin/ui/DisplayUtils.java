/*
 * Pixel helpers for the login UI: converting dp to pixels with the application's display metrics,
 * and reading the width or height in pixels of the activity's default display.
 */
package phonelogin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.callaren.phonelogin.PhoneLoginHelper;

public abstract class DisplayUtils {

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 10 dp at
     * density 2.75 gives 27.5, plus 0.5 is 28. PhoneLoginHelper.application must be set before the
     * first call.
     */
    public static int dpToPx(float dp) {
        Resources resources = PhoneLoginHelper.application.getResources();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics()) + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        Display defaultDisplay;
        // From API 30 the display comes from the activity's own window manager (bound to its
        // display); earlier versions use the WindowManager service's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        } else {
            // Before API 30 the activity's WINDOW_SERVICE is used. A null service returns 0 while
            // a null display returns -1, so callers can tell the two cases apart.
            Object windowsService = activity.getSystemService(Context.WINDOW_SERVICE);
            if (null == windowsService) {
                int wid = 0;
                return wid;
            } else {
                WindowManager windowsServiceNew = (WindowManager) windowsService;
                defaultDisplay = windowsServiceNew.getDefaultDisplay();
            }
        }

        if (null == defaultDisplay) {
            return -1; // 未知错误统一返回-1
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }
    }

    /**
     * 获取屏幕高度
     */

    public static int getScreenHeight(Activity activity) {
        // Mirrors getScreenWidth step for step but returns heightPixels; 0 and -1 carry the same
        // meanings as there.
        Display defaultDisplay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        } else {
            Object windowsService = activity.getSystemService(Context.WINDOW_SERVICE);
            if (null == windowsService) {
                int wid = 0;
                return wid;
            } else {
                WindowManager windowsServiceNew = (WindowManager) windowsService;
                defaultDisplay = windowsServiceNew.getDefaultDisplay();
            }
        }

        if (null == defaultDisplay) {
            return -1; // 未知错误统一返回-1
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }

    }
}
