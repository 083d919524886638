package phonelogin.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the login page; getRoot returns the outer ConstraintLayout.
 */
public final class LoginPageBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final FragmentContainerView fragmentContainer;

    public final ConstraintLayout contentLayout;

    public LoginPageBinding(ConstraintLayout rootLayout,
                            FragmentContainerView fragmentContainer, ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
