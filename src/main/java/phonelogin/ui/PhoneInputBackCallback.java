/*
 * Back-press handler for the phone input fragment, enabled from construction. It logs the event,
 * reports a user close tagged sms_login to the helper callback if one exists, and finishes the
 * hosting activity.
 */
package phonelogin.ui;

import androidx.activity.OnBackPressedCallback;

import app.model.LoginCallback;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class PhoneInputBackCallback extends OnBackPressedCallback {
    public final PlPhoneInputFrag fragment;

    public PhoneInputBackCallback(PlPhoneInputFrag fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        PhoneLoginLog.INSTANCE.logError("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        LoginCallback callback = PhoneLoginHelper.INSTANCE.getPlCallback();
        if (callback != null) {
            callback.onUserClose("sms_login");
        }
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        this.fragment.requireActivity().finish();
    }
}
