/*
 * Holds typed references to the main screen's views: a fragment container, a tab strip, a floating
 * image with its surrounding layout, and a permission stub. inflate reads activity_main3 and
 * passes the root to bind. bind resolves five ids in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.Skin3MainFloatingView;

/**
 * 主界面
 */
public final class MainBinding implements ViewBinding {
    /**
     * Layout root, reachable only through getRoot; bind casts its argument to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to id floating; floatingLayout below is bound to floating_layout.
     */
    @NonNull
    public final ImageView floatingImage;

    /**
     * A custom view type from the app's ui package; bind's assignment fails its cast if the view
     * at floating_layout is of any other class.
     */
    @NonNull
    public final Skin3MainFloatingView floatingLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Holds the ViewStub itself. Once the stub is inflated it removes itself from the tree, so
     * calling bind again on the same root afterwards would not find permission_apply_stub and
     * would throw.
     */
    @NonNull
    public final ViewStub permissionApplyStub;

    @NonNull
    public final LinearLayout tabLayout;

    /**
     * Arguments are assigned by position; bind must pass them in this order.
     */
    private MainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView floatingImage,
            @NonNull Skin3MainFloatingView floatingLayout,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ViewStub permissionApplyStub, @NonNull LinearLayout tabLayout) {
        this.rootView = rootView;
        this.floatingImage = floatingImage;
        this.floatingLayout = floatingLayout;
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
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither given container layout params nor
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false leaves attaching to the step below; attachToParent true with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_main3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // The id is stored before each lookup, so a null result breaks out with id naming the
        // missing view. For example, if tab_layout is absent, the first four lookups succeed and
        // the error names tab_layout.
        missingId: {
            id = R.id.floating;
            ImageView floatingImage = ViewBindings.findChildViewById(rootView, id);
            if (floatingImage == null) {
                break missingId;
            }
            id = R.id.floating_layout;
            Skin3MainFloatingView floatingLayout = ViewBindings.findChildViewById(rootView, id);
            if (floatingLayout == null) {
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

            return new MainBinding((ConstraintLayout) rootView, floatingImage, floatingLayout,
                    fragmentContainer, permissionApplyStub, tabLayout);
        }
        // Reached only through a break; resolves id to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
