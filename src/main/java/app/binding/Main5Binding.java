/*
 * Exposes four child views of the activity_main_5 layout, among them a FragmentContainerView and a
 * LinearLayout, as final fields tied to one inflated tree. inflate builds the tree and defers to
 * bind, which looks up each required id and either constructs the binding or throws naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class Main5Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the container view itself; fragments placed in it are not tracked by this binding.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView vipTitle;

    /**
     * Private so bind stays the only way to build an instance, and bind passes only non-null
     * views.
     */
    private Main5Binding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout tabLayout,
            @NonNull TextView title, @NonNull ImageView vipTitle) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.tabLayout = tabLayout;
        this.title = title;
        this.vipTitle = vipTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Main5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Main5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which bind needs; parent, if any,
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_main_5, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path; the root is attached before bind, so it stays
            // attached even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Main5Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // With fragment_container and tab_layout found but the title view absent, the break leaves
        // id set to the title id, and the exception reports that name.
        missingId: {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vip_title;
            ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipTitle == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException after all four lookups have succeeded.
            return new Main5Binding((ConstraintLayout) rootView, fragmentContainer, tabLayout,
                    title, vipTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
