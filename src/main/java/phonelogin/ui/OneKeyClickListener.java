/*
 * Click listener that reports a click tagged one_key_login to the PhoneLoginHelper callback when
 * one is registered.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class OneKeyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        PhoneLoginHelper pl = PhoneLoginHelper.INSTANCE;
        if (pl.getPlCallback() != null) {
            pl.getPlCallback().onPageClick("one_key_login");
        }
    }
}
