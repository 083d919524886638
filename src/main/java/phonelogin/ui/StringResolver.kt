/*
 * Resolves strings and drawables through PhoneLoginHelper's application, so callers need no
 * Context.
 */
package phonelogin.ui

import android.graphics.drawable.Drawable
import com.callaren.phonelogin.PhoneLoginHelper

object StringResolver {
    fun getStringById(resId: Int): String {
        return PhoneLoginHelper.application.getString(resId)
    }

    fun getDrawableById(resId: Int): Drawable {
        return PhoneLoginHelper.application.resources.getDrawable(resId)
    }

}
