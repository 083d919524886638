/*
 * Binds the pl_activity_note_login layout: a ConstraintLayout root holding a fragment container
 * and an inner content layout. inflate builds the layout and passes its root to bind, and bind
 * either returns a binding whose three fields are non-null or throws a NullPointerException naming
 * the first missing id.
 */
package phonelogin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;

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

    @NonNull
    public static LoginPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so the returned view is the layout root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.pl_activity_note_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is found by the id pl_nav_host_fragment while the field is named
            // fragmentContainer, so renaming that id in the layout needs a change here too.
            id = R.id.pl_nav_host_fragment;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new LoginPageBinding((ConstraintLayout) rootView, fragmentContainer, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
