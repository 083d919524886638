/*
 * Base holder for an auth page: keeps the host activity and the PhoneNumberAuthHelper it drives,
 * plus four public login-entry flags.
 */
package phonelogin.ui;

import android.app.Activity;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthPageBase {
    /**
     * Kept as given; the constructor dereferences it, so a null activity throws
     * NullPointerException during construction.
     */
    public final Activity activity;
    public final PhoneNumberAuthHelper authHelper;
    /**
     * The four flags default to false and are public and mutable, so an entry stays off unless a
     * caller sets its flag true.
     */
    public boolean aliPayEnabled = false;
    public boolean huaweiEnabled = false;
    public boolean honorEnabled = false;
    public boolean wxEnabled = false;

    public AuthPageBase(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        this.activity = activity;
        activity.getApplicationContext();
        this.authHelper = phoneNumberAuthHelper;
    }

    // Queries screen size, density and orientation; the results are not used.
    public final void applyOrientation(int i) {
        DisplayUtils.getScreenHeight(this.activity);
        float f = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        DisplayUtils.getScreenWidth(this.activity);
        float f2 = PhoneLoginHelper.application.getResources().getDisplayMetrics().density;
        this.activity.getWindowManager().getDefaultDisplay().getRotation();
        if (i == 3) {
            this.activity.getRequestedOrientation();
        }
    }
}
