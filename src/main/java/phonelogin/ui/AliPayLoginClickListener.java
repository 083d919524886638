/*
 * Forwards a tap to onAliLogin on the callback held by PhoneLoginHelper, passing "one_key_login";
 * with no callback set, the tap does nothing.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class AliPayLoginClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onAliLogin("one_key_login");
        }
    }
}
