/*
 * Inflates or wraps the camera layout and resolves its seven required child views into final
 * fields, so callers read them without repeated lookups. Both inflate overloads lead into bind,
 * which looks the children up one id at a time and then either builds the object through the
 * private constructor or throws at the first id it cannot find. The FrameLayout root and every
 * child reference are set once and never reassigned, so a binding stays tied to the one tree it
 * was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.hnlyr.scanner.champain.R;

/**
 * A view binding class for the layout resource {@code R.layout.fragment_camera}.
 * <p>
 * The binding provides typed access to views defined in the layout XML.
 */
public final class CameraFragmentBinding implements ViewBinding {

    /**
     * bind casts the view it is given to FrameLayout, so a layout whose root is another type fails
     * with ClassCastException rather than producing a binding.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView closeLottie;

    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final ConstraintLayout lottiePart;

    @NonNull
    public final TextView permission;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ConstraintLayout zoomController;

    @NonNull
    public final TextView zoomRatio;

    /**
     * Private, so instances come only from bind, and only after every child has been found
     * non-null.
     */
    private CameraFragmentBinding(@NonNull FrameLayout root, @NonNull ImageView closeLottie,
            @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout lottiePart,
            @NonNull TextView permission, @NonNull PreviewView previewView,
            @NonNull ConstraintLayout zoomController, @NonNull TextView zoomRatio) {
        this.root = root;
        this.closeLottie = closeLottie;
        this.lottie = lottie;
        this.lottiePart = lottiePart;
        this.permission = permission;
        this.previewView = previewView;
        this.zoomController = zoomController;
        this.zoomRatio = zoomRatio;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but forcing attach to false lets the inflater derive layout params from
        // the parent while still returning the layout's own root; attaching during inflation would
        // return the parent instead, and bind would then cast and search the wrong view.
        View root = inflater.inflate(R.layout.fragment_camera, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraFragmentBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names exactly the
        // view that was absent.
        int id;
        // The labeled block is an early exit: a failed lookup breaks to the throw below, while
        // full success returns from inside and never reaches it.
        missingId: {
            id = R.id.close_lottie;
            // findChildViewById returns null when no view under rootView carries the id, and its
            // generic result is assigned straight to the declared type.
            ImageView closeLottie = ViewBindings.findChildViewById(rootView, id);
            if (closeLottie == null) {
                break missingId;
            }

            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.lottie_part;
            ConstraintLayout lottiePart = ViewBindings.findChildViewById(rootView, id);
            if (lottiePart == null) {
                break missingId;
            }

            id = R.id.permission;
            TextView permission = ViewBindings.findChildViewById(rootView, id);
            if (permission == null) {
                break missingId;
            }

            id = R.id.preview_view;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.zoom_controller;
            ConstraintLayout zoomController = ViewBindings.findChildViewById(rootView, id);
            if (zoomController == null) {
                break missingId;
            }

            id = R.id.zoom_ratio;
            TextView zoomRatio = ViewBindings.findChildViewById(rootView, id);
            if (zoomRatio == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the argument order must match the
            // constructor's parameter order.
            return new CameraFragmentBinding((FrameLayout) rootView, closeLottie, lottie, lottiePart,
                    permission, previewView, zoomController, zoomRatio);
        }
        // If only zoom_ratio is absent, the six earlier lookups pass, id still holds zoom_ratio,
        // and its resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
