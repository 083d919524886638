/*
 * Inflates or wraps the image edit layout and resolves two required children: a CropView and a
 * PhotoView that share one ConstraintLayout root. inflate passes the new root to bind. bind looks
 * up crop, then image, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.CropView;

/**
 * A view binding class for the layout resource {@code R.layout.layout_image_edit}.
 * <p>
 * The binding provides typed access to views defined in the layout XML.
 */
public final class ImageEditBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CropView crop;

    @NonNull
    public final PhotoView image;

    /**
     * Private, so instances exist only after bind has found both children.
     */
    private ImageEditBinding(@NonNull ConstraintLayout root, @NonNull CropView crop,
            @NonNull PhotoView image) {
        this.root = root;
        this.crop = crop;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so inflate returns the layout's own root for bind. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_image_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageEditBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the throw below, and success returns from inside the
        // block.
        missingId: {
            // If crop is missing, image is never searched and the message names crop.
            id = R.id.crop;
            CropView crop = ViewBindings.findChildViewById(rootView, id);
            if (crop == null) {
                break missingId;
            }

            // This id constant comes from a separately qualified R class. Only its integer value
            // matters to the lookup, which must equal the id set on the inflated view.
            id = com.mobile.auth.R.id.image;
            PhotoView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ImageEditBinding((ConstraintLayout) rootView, crop, image);
        }
        // getResourceName resolves the failing id through rootView's resources so the message
        // shows a name, not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
