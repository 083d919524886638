/*
 * Holds typed references to the views of the about screen layout so callers need not search the
 * view tree themselves. Either inflate overload inflates the activity_about_5 layout and hands the
 * root to bind. bind looks up ten views by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Only bind calls the private constructor, so every instance
 * holds a ConstraintLayout root and ten non-null views, none of which are reassigned afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hnlyr.scanner.champain.R;

/**
 * 关于页布局
 */
public final class AboutBinding implements ViewBinding {
    /**
     * Layout root, reachable only through getRoot; bind casts the view it is given to this type,
     * so a root of any other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appVersion;

    /**
     * Bound to the view with id back, not an id matching the field name.
     */
    @NonNull
    public final ImageView backImage;

    /**
     * Bound to id logo; a view of another type under that id would fail the cast in bind.
     */
    @NonNull
    public final ShapeableImageView logoImage;

    /**
     * Bound to id privacy; privacyImage below is bound to privacy_img.
     */
    @NonNull
    public final ConstraintLayout privacyLayout;

    @NonNull
    public final ImageView privacyImage;

    /**
     * Bound to id records.
     */
    @NonNull
    public final TextView recordsText;

    /**
     * Bound to an id taken from androidx.media's resource class rather than the app's own, so the
     * layout's view must carry that exact id.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Bound to id user_agreement; userImage below is bound to user_img.
     */
    @NonNull
    public final ConstraintLayout userAgreementLayout;

    @NonNull
    public final ImageView userImage;

    /**
     * Arguments are assigned purely by position, so bind must pass them in this order; swapping
     * two views of the same type, such as two TextViews, would still compile and silently bind the
     * wrong views.
     */
    private AboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
            @NonNull TextView appVersion, @NonNull ImageView backImage,
            @NonNull ShapeableImageView logoImage, @NonNull ConstraintLayout privacyLayout,
            @NonNull ImageView privacyImage, @NonNull TextView recordsText,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout userAgreementLayout, @NonNull ImageView userImage) {
        this.rootView = rootView;
        this.appName = appName;
        this.appVersion = appVersion;
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.privacyLayout = privacyLayout;
        this.privacyImage = privacyImage;
        this.recordsText = recordsText;
        this.titleText = titleText;
        this.userAgreementLayout = userAgreementLayout;
        this.userImage = userImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false means the inflater uses parent only to build layout params, and the attach
        // happens separately below. If attachToParent is true and parent is null, the addView call
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_about_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches rootView's descendants for each required view, not rootView itself.
     */
    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null and breaks out
        // of this block, id still names the missing view. For example, if privacy_img is absent,
        // the first five lookups succeed, id is left at R.id.privacy_img, and the error names that
        // resource; later views are never searched.
        missingId: {
            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }
            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }
            id = R.id.back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }
            id = R.id.logo;
            ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.privacy;
            ConstraintLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyLayout == null) {
                break missingId;
            }
            id = R.id.privacy_img;
            ImageView privacyImage = ViewBindings.findChildViewById(rootView, id);
            if (privacyImage == null) {
                break missingId;
            }
            id = R.id.records;
            TextView recordsText = ViewBindings.findChildViewById(rootView, id);
            if (recordsText == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.user_agreement;
            ConstraintLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
            if (userAgreementLayout == null) {
                break missingId;
            }
            id = R.id.user_img;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded.
            return new AboutBinding((ConstraintLayout) rootView, appName, appVersion, backImage,
                    logoImage, privacyLayout, privacyImage, recordsText, titleText,
                    userAgreementLayout, userImage);
        }
        // Reached only through a break; turns the numeric id into its resource name for the
        // message, which would itself throw if the id had no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
