/*
 * Starts PlNoteLoginActivity from the given activity, with is_show_ali_login set to false and the
 * open_type string as extras.
 */
package phonelogin.ui

import android.app.Activity
import android.content.Intent
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal object LoginPageLauncher {

    /**
     * 拉取登录页面
     *
     * @param activity activity
     * @param openType open_type
     */
    fun startLoginPage(activity: Activity?, openType: String = "dire_open") {
        // A null activity does nothing, and callers that omit openType send "dire_open".
        activity?.apply {
            val intent = Intent(this, PlNoteLoginActivity::class.java).apply {
                putExtra("is_show_ali_login", false)
                putExtra("open_type", openType)
            }
            startActivity(intent)
        }
    }
}
