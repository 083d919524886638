/*
 * Inflates or wraps the image general header layout and resolves its two required TextViews, tips
 * and toggle_image, under a ConstraintLayout root. inflate passes the new root to bind. bind looks
 * the two ids up in order and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

/**
 * A view binding class for the layout resource {@code R.layout.layout_image_general_header}.
 * <p>
 * The binding provides typed access to views defined in the layout XML.
 */
public final class ImageGeneralHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView tips;

    @NonNull
    public final TextView toggleImage;

    /**
     * Private, so every instance comes from bind with both children non-null.
     */
    private ImageGeneralHeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView tips,
            @NonNull TextView toggleImage) {
        this.root = root;
        this.tips = tips;
        this.toggleImage = toggleImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageGeneralHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the returned view is the header's own root and not parent.
        // When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_image_general_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageGeneralHeaderBinding bind(@NonNull View rootView) {
        // Records the id of the current lookup so the throw below can name it.
        int id;
        // The labeled block gives a single exit for failure: either lookup that returns null
        // breaks to the throw, and success returns from inside.
        missingId: {
            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            // Example: with tips present but toggle_image absent, id holds toggle_image when the
            // break happens, so the message names that id.
            id = R.id.toggle_image;
            TextView toggleImage = ViewBindings.findChildViewById(rootView, id);
            if (toggleImage == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ImageGeneralHeaderBinding((ConstraintLayout) rootView, tips, toggleImage);
        }
        // The numeric id is turned into its resource name so the failure message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
