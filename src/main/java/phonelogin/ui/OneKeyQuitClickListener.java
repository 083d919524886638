/*
 * Close handler for the one-key page that reports a user close tagged one_key_login when a
 * callback exists, then always quits the login page through the host page's authHelper.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyQuitClickListener implements View.OnClickListener {
    public final LoginViewDelegate host;

    public OneKeyQuitClickListener(LoginViewDelegate host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginHelper pl = PhoneLoginHelper.INSTANCE;
        if (pl.getPlCallback() != null) {
            pl.getPlCallback().onUserClose("one_key_login");
        }
        this.host.page.authHelper.quitLoginPage();
    }
}
