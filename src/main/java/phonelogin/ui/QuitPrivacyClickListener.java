/*
 * Click handler for an auth-library custom view: it ignores the context it receives and asks the
 * page's PhoneNumberAuthHelper to quit the privacy page.
 */
package phonelogin.ui;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

public final class QuitPrivacyClickListener implements CustomInterface {
    public final OneKeyLoginDialog page;

    public QuitPrivacyClickListener(OneKeyLoginDialog page) {
        this.page = page;
    }

    @Override // com.mobile.auth.gatewayauth.CustomInterface
    public final void onClick(Context context) {
        this.page.authHelper.quitPrivacyPage();
    }
}
