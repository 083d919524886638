/*
 * Detects the soft keyboard by comparing the bottom of the decor view with the bottom of the
 * window's visible frame. getKeyboardHeight does the measurement and keeps a baseline in the
 * static savedInvisibleHeight. addKeyboardListener calls it on each global layout of the content
 * view and reports only changed heights, and removeKeyboardListener finds that listener again
 * through a view tag. Every window measured shares the one static baseline.
 */
package phonelogin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 软键盘弹出监听工具
 * <p>根据{@link Window#getDecorView()}与可见区域的底部的差值来判断软键盘的打开和关闭，当然这种方式也有可能导致误判.</p>
 */
public abstract class KeyboardUtils {

    /**
     * The gap below the visible frame measured the last time the keyboard was judged hidden, such
     * as the system bars; later readings subtract it so that only the keyboard is counted.
     */
    public static int savedInvisibleHeight = 0;

    /**
     * 根据DecorView获取输入法弹窗高度
     *
     * @param window 窗口 获取对应的输入法的弹窗高度
     * @return 键盘高度
     */
    public static int getKeyboardHeight(Window window) {
        if (window == null) return 0;
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        int visibleBottomInclude = Math.abs(decorView.getBottom() - rect.bottom);
        int navigationBarHeight = 0;
        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(decorView);
        if (windowInsets != null) {
            Insets navigationBarInsets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
            // The absolute difference of top and bottom gives the bar's thickness; a bottom
            // navigation bar with insets top 0 and bottom 48 counts as 48.
            navigationBarHeight = Math.abs(navigationBarInsets.top - navigationBarInsets.bottom);
        }
        Context context = decorView.getContext();
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (statusBarHeightId > 0) {
            height = context.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        height = height + navigationBarHeight;
        // Any gap up to status bar plus navigation bar height counts as no keyboard and becomes
        // the new baseline. Example: bars of 80 and 48 give 128, so a gap of 120 stores 120 and
        // returns 0, and a later gap of 1000 returns 1000 − 120 = 880.
        if (visibleBottomInclude <= height) {
            // 键盘未弹出
            savedInvisibleHeight = visibleBottomInclude;
            return 0;
        } else {
            return visibleBottomInclude - savedInvisibleHeight;
        }
    }

    /**
     * 移除布局变化监听
     *
     * @param window 窗口
     */
    public static void removeKeyboardListener(Window window) {
        if (window == null) return;
        int systemUiVis = window.getAttributes().flags;
        if ((systemUiVis & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout contentView = window.findViewById(android.R.id.content);
        // The tag key -8 must match the one set in addKeyboardListener; setTag overwrites, so only
        // the most recently added listener can be removed this way.
        Object listener = contentView.getTag(-8);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        if (view != null && null != imm) {
            // Nothing happens when no view has focus; HIDE_NOT_ALWAYS leaves the keyboard up if it
            // was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * <br>
     * 原理： 通过window 获取底部的View，即contentView, 监听它的ViewTreeObserver，从而得到decorView的可视区域，<br>
     * 根据差值判断软键盘的显示和隐藏 ,回调对应的接口. <br>
     *
     * @param window   必须参数 window
     * @param listener 监听
     */
    public static void addKeyboardListener(final Window window, HeightChangeListener listener) {
        if (window == null) return;
        int systemUiVis = window.getAttributes().flags;
        if ((systemUiVis & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout contentView = window.findViewById(android.R.id.content);
        // Measured before registering, so the first report comes only when the height differs from
        // its state at registration; the one-element array lets the lambda update it.
        final int[] lastHeight = {getKeyboardHeight(window)};
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
            int currentHeight = getKeyboardHeight(window);
            if (lastHeight[0] != currentHeight) { // 防误差
                listener.onHeightChanged(currentHeight);
                lastHeight[0] = currentHeight;
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Stored so that removeKeyboardListener can find this listener and detach it.
        contentView.setTag(-8, onGlobalLayoutListener);
    }

}
