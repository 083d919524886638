/*
 * On tap, starts the login page through LoginPageLauncher, using the activity of the delegate's
 * page and the string "dire_open".
 */
package phonelogin.ui;

import android.view.View;

public final class SmsLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate delegate;

    public SmsLoginClickListener(LoginViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginPageLauncher.INSTANCE.startLoginPage(this.delegate.page.activity, "dire_open");
    }
}
