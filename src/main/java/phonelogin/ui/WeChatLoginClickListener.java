/*
 * Forwards a tap to onWxLogin on the callback held by PhoneLoginHelper, passing "one_key_login";
 * with no callback set, nothing happens.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class WeChatLoginClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onWxLogin("one_key_login");
        }
    }
}
