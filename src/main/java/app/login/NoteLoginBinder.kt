/*
 * Inflates a new LoginPageBinding with the given PlNoteLoginActivity's layoutInflater on every
 * call, for use by that activity.
 */
package app.login

import com.callaren.phonelogin.page.PlNoteLoginActivity
import phonelogin.ui.LoginPageBinding

class NoteLoginBinder(private val activity: PlNoteLoginActivity) : () -> LoginPageBinding {
    override fun invoke(): LoginPageBinding {
        return LoginPageBinding.inflate(activity.layoutInflater)
    }
}
