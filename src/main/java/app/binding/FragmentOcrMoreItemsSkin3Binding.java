/*
 * Wraps the fragment_ocr_more_items_skin3 layout: a title bar with two icons and a title, plus a
 * RecyclerView. The inflate overloads build the layout and hand its root to bind. bind resolves
 * five children in order and throws on the first missing one. Two of those ids are taken from the
 * androidx.media R class rather than the app's own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class FragmentOcrMoreItemsSkin3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleBar;

    /**
     * Private, reached only from bind once all five views are non-null.
     */
    private FragmentOcrMoreItemsSkin3Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView leftIcon, @NonNull RecyclerView recyclerView,
            @NonNull ImageView rightIcon, @NonNull TextView title,
            @NonNull ConstraintLayout titleBar) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.recyclerView = recyclerView;
        this.rightIcon = rightIcon;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOcrMoreItemsSkin3Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOcrMoreItemsSkin3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives this layout's root and not the parent.
        View root = inflater.inflate(R.layout.fragment_ocr_more_items_skin3, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOcrMoreItemsSkin3Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookup order is left_icon, recycler_view, right_icon, title, title_bar. If both title
        // and title_bar are missing, the error names title.
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The id value comes from androidx.media.R, so the view in this layout must carry the
            // id that value refers to.
            id = androidx.media.R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // Also taken from androidx.media.R; the TextView must carry that id for the lookup to
            // succeed.
            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; otherwise it throws
            // ClassCastException.
            return new FragmentOcrMoreItemsSkin3Binding((ConstraintLayout) rootView, leftIcon,
                    recyclerView, rightIcon, title, titleBar);
        }
        // Converts whichever id failed, including an androidx.media one, into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
