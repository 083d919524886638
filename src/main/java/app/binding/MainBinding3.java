/*
 * Binds the activity_main2 layout's floating action button, fragment container, ViewStub and
 * LinearLayout to final fields, with the ConstraintLayout root behind getRoot. inflate only
 * creates the tree and delegates to bind, which resolves the four ids in order and throws on the
 * first one absent, so a returned instance has all four set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hnlyr.scanner.champain.R;

public final class MainBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton floatingButton;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * References the ViewStub, not what it inflates; once the stub is inflated it is replaced in
     * the hierarchy, so this field then points at a view no longer on screen.
     */
    @NonNull
    public final ViewStub permissionApplyStub;

    @NonNull
    public final LinearLayout tabLayout;

    /**
     * Takes views already checked by bind; storing them unchanged means each field is the exact
     * object found in the tree.
     */
    private MainBinding3(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton floatingButton,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ViewStub permissionApplyStub, @NonNull LinearLayout tabLayout) {
        this.rootView = rootView;
        this.floatingButton = floatingButton;
        this.fragmentContainer = fragmentContainer;
        this.permissionApplyStub = permissionApplyStub;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; bind relies
        // on that view being the ConstraintLayout root.
        View root = inflater.inflate(R.layout.activity_main2, parent, false);
        // Requires a non-null parent when true; the root is added before bind runs, so an absent
        // view still leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding3 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The order matters for reporting: if floating is present but fragment_container is
        // absent, id is R.id.fragment_container when the block exits, and the later ids are never
        // searched.
        missingId: {
            id = R.id.floating;
            FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.permission_apply_stub;
            ViewStub permissionApplyStub = ViewBindings.findChildViewById(rootView, id);
            if (permissionApplyStub == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            return new MainBinding3((ConstraintLayout) rootView, floatingButton, fragmentContainer,
                    permissionApplyStub, tabLayout);
        }
        // getResourceName gives the package:type/entry name of whichever id caused the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
