package phonelogin.ui;

import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

/**
 * Opens the SMS login page from the one-key login dialog's activity.
 */
public final class SmsLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate delegate;

    public SmsLoginClickListener(LoginViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The value 6 is passed through unchanged as the third argument.
        PlNoteLoginCompanion.startLoginPage(PlNoteLoginActivity.Companion, this.delegate.page.activity, 6);
    }
}
