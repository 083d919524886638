/*
 * Binds the activity_general_result layout to twelve public final view fields plus a private root,
 * so callers reach those views without their own lookups. Both inflate overloads create the tree
 * and route it through bind, and bind is the only caller of the private constructor. Lookups run
 * in a fixed order and stop at the first absent id, which is then reported in the thrown
 * exception; a returned binding therefore has every field set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.hnlyr.scanner.champain.R;

public final class GeneralResultBinding implements ViewBinding {
    /**
     * The root bind was given, cast to ConstraintLayout; getRoot hands out this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout cameraTop;

    @NonNull
    public final ImageView edit;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final TextView imageIndicator;

    /**
     * Found and stored like any other view; nothing in this class sets its adapter or pages.
     */
    @NonNull
    public final ViewPager2 imagePager;

    @NonNull
    public final ConstraintLayout recognitionLayout;

    @NonNull
    public final ConstraintLayout resultContent;

    @NonNull
    public final ConstraintLayout resultHeader;

    @NonNull
    public final TextView share;

    @NonNull
    public final TextView tips;

    /**
     * Only bind constructs instances, after each argument was checked against null, so no field
     * here can hold null.
     */
    private GeneralResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout cameraTop,
            @NonNull ImageView edit, @NonNull TextView editTitle,
            @NonNull TextView imageIndicator, @NonNull ViewPager2 imagePager,
            @NonNull ConstraintLayout recognitionLayout, @NonNull ConstraintLayout resultContent,
            @NonNull ConstraintLayout resultHeader, @NonNull TextView share,
            @NonNull TextView tips) {
        this.rootView = rootView;
        this.back = back;
        this.bottomLayout = bottomLayout;
        this.cameraTop = cameraTop;
        this.edit = edit;
        this.editTitle = editTitle;
        this.imageIndicator = imageIndicator;
        this.imagePager = imagePager;
        this.recognitionLayout = recognitionLayout;
        this.resultContent = resultContent;
        this.resultHeader = resultHeader;
        this.share = share;
        this.tips = tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; the caller is responsible for
     * placing getRoot() into a hierarchy.
     */
    @NonNull
    public static GeneralResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GeneralResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached through inflate, so the returned view is always the layout
        // root rather than parent; a non-null parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_general_result, parent, false);
        // When true, parent must be non-null, since addView is called on it; the view is added
        // before bind runs, so a failed bind still leaves it attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the twelve ids in the order of the fields; for example, with back through
     * image_indicator present but image_pager absent, id holds R.id.image_pager at the break and
     * the message reports that name.
     */
    @NonNull
    public static GeneralResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.camera_top;
            ConstraintLayout cameraTop = ViewBindings.findChildViewById(rootView, id);
            if (cameraTop == null) {
                break missingId;
            }

            id = R.id.edit;
            ImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.edit_title;
            TextView editTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTitle == null) {
                break missingId;
            }

            id = R.id.image_indicator;
            TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imageIndicator == null) {
                break missingId;
            }

            id = R.id.image_pager;
            // The generic lookup is cast to ViewPager2 at assignment, so a view of a different
            // class under image_pager raises ClassCastException rather than reaching the
            // missing-id branch.
            ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
            if (imagePager == null) {
                break missingId;
            }

            id = R.id.recognition_layout;
            ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (recognitionLayout == null) {
                break missingId;
            }

            id = R.id.result_content;
            ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
            if (resultContent == null) {
                break missingId;
            }

            id = R.id.result_header;
            ConstraintLayout resultHeader = ViewBindings.findChildViewById(rootView, id);
            if (resultHeader == null) {
                break missingId;
            }

            id = R.id.share;
            TextView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is only reached here, so a wrong root type is detected
            // after the child lookups rather than before them.
            return new GeneralResultBinding((ConstraintLayout) rootView, back, bottomLayout,
                    cameraTop, edit, editTitle, imageIndicator, imagePager, recognitionLayout,
                    resultContent, resultHeader, share, tips);
        }
        // Runs only after a break; getResourceName expands the id into the package:type/entry form
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
