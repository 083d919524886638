/*
 * init assigns the system UI flags outright, dropping any that the page set before it.
 */
package phonelogin.ui

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Lets a login page draw under a transparent status bar; the pages add the top inset themselves.
 */
object PhoneLoginInit {
    fun init(activity: Activity) {
        activity.window.apply {
            statusBarColor = Color.TRANSPARENT
            // LAYOUT_STABLE keeps the insets steady as the bars change; LIGHT_STATUS_BAR asks for
            // dark status bar icons.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
