/*
 * Wires the custom view that the auth library inflates for the one-key login page. Once the view
 * exists, the close icon and five login rows get click listeners, and four of those rows are shown
 * or hidden from the flags on the OneKeyLoginDialog it was given; the SMS row keeps its layout
 * visibility.
 */
package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public final class LoginViewDelegate extends AbstractPnsViewDelegate {
    public final OneKeyLoginDialog page;

    public LoginViewDelegate(OneKeyLoginDialog oneKeyLoginDialog) {
        this.page = oneKeyLoginDialog;
    }

    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public final void onViewCreated(View view) {
        // Each lookup expects the ID in the inflated layout; a missing one returns null and the
        // next call on it throws NullPointerException.
        findViewById(R.id.ivPlClose).setOnClickListener(new OneKeyQuitClickListener(this));
        View findViewById = findViewById(R.id.llPlHonorLogin);
        findViewById.setVisibility(this.page.honorEnabled ? View.VISIBLE : View.GONE);
        findViewById.setOnClickListener(new LoginCallbackClickListener());
        View findViewById2 = findViewById(R.id.llPlHuaWeiLogin);
        findViewById2.setVisibility(this.page.huaweiEnabled ? View.VISIBLE : View.GONE);
        findViewById2.setOnClickListener(new OneKeyClickListener());
        findViewById(R.id.llPlSmsLogin).setOnClickListener(new SmsLoginClickListener(LoginViewDelegate.this));
        View findViewById3 = findViewById(R.id.llPLAliPayLogin);
        findViewById3.setVisibility(this.page.aliPayEnabled ? View.VISIBLE : View.GONE);
        findViewById3.setOnClickListener(new AliPayLoginClickListener());
        View findViewById4 = findViewById(R.id.llPlWX);
        findViewById4.setVisibility(this.page.wxEnabled ? View.VISIBLE : View.GONE);
        findViewById4.setOnClickListener(new WeChatLoginClickListener());
    }
}
