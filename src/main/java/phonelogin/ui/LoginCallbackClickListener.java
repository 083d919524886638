package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

/**
 * Reports the one-key login event only; it performs no navigation.
 */
public final class LoginCallbackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PhoneLoginHelper pl = PhoneLoginHelper.INSTANCE;
        if (pl.getPlCallback() != null) {
            pl.getPlCallback().onPageExpose("one_key_login");
        }
    }
}
