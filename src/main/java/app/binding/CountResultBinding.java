/*
 * Wraps the activity_count_result layout in an object whose eighteen public final fields point at
 * child views of one inflated tree. The tree's root is kept privately and returned by getRoot.
 * Both inflate overloads build the tree and pass its root to bind, the single place where ids are
 * looked up and where the private constructor is called. bind either fills every field or throws,
 * so no instance is built with an absent view, and each binding stays tied to the tree it came
 * from.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.CountResultView;

public final class CountResultBinding implements ViewBinding {
    /**
     * Held privately and reached through getRoot; bind sets it by casting the view it was given,
     * so that view must itself be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionSave;

    @NonNull
    public final TextView appName;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout cameraTop;

    @NonNull
    public final TextView count;

    @NonNull
    public final ImageView countImage;

    @NonNull
    public final CountResultView countMask;

    @NonNull
    public final ConstraintLayout countResult;

    @NonNull
    public final ImageView edit;

    @NonNull
    public final TextView editTitle;

    @NonNull
    public final PhotoView image;

    @NonNull
    public final ConstraintLayout recognitionLayout;

    @NonNull
    public final ConstraintLayout resultContent;

    @NonNull
    public final ImageView share;

    @NonNull
    public final TextView timeTag;

    @NonNull
    public final TextView tipLayout;

    @NonNull
    public final TextView unit;

    /**
     * Called only from bind once every lookup has succeeded; it just stores references, so the
     * argument order in bind must line up with these parameters, since swapping two views of the
     * same type would still compile.
     */
    private CountResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionSave,
            @NonNull TextView appName, @NonNull ImageView back,
            @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout cameraTop,
            @NonNull TextView count, @NonNull ImageView countImage,
            @NonNull CountResultView countMask, @NonNull ConstraintLayout countResult,
            @NonNull ImageView edit, @NonNull TextView editTitle, @NonNull PhotoView image,
            @NonNull ConstraintLayout recognitionLayout, @NonNull ConstraintLayout resultContent,
            @NonNull ImageView share, @NonNull TextView timeTag, @NonNull TextView tipLayout,
            @NonNull TextView unit) {
        this.rootView = rootView;
        this.actionSave = actionSave;
        this.appName = appName;
        this.back = back;
        this.bottomLayout = bottomLayout;
        this.cameraTop = cameraTop;
        this.count = count;
        this.countImage = countImage;
        this.countMask = countMask;
        this.countResult = countResult;
        this.edit = edit;
        this.editTitle = editTitle;
        this.image = image;
        this.recognitionLayout = recognitionLayout;
        this.resultContent = resultContent;
        this.share = share;
        this.timeTag = timeTag;
        this.tipLayout = tipLayout;
        this.unit = unit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the root gets no layout params from a parent and
     * the caller must place getRoot() into a hierarchy itself.
     */
    @NonNull
    public static CountResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it.
     */
    @NonNull
    public static CountResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root instead of parent,
        // which is the view bind expects; parent is still passed so the root's layout params are
        // generated for it.
        View root = inflater.inflate(R.layout.activity_count_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree already inflated from this layout and never inflates anything itself; an
     * absent view or a view of the wrong class makes it throw rather than return a partial
     * binding.
     */
    @NonNull
    public static CountResultBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each step sets id before searching, so a break leaves id naming the view just missed: if
        // action_save, app_name and back are found but bottom_layout is not, id equals
        // R.id.bottom_layout on exit and only that one id is reported.
        missingId: {
            id = R.id.action_save;
            // findChildViewById is generic, so its result is cast on assignment; a view of another
            // class under this id throws ClassCastException here instead of taking the missing-id
            // path.
            TextView actionSave = ViewBindings.findChildViewById(rootView, id);
            if (actionSave == null) {
                break missingId;
            }

            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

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

            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.count_image;
            ImageView countImage = ViewBindings.findChildViewById(rootView, id);
            if (countImage == null) {
                break missingId;
            }

            id = R.id.count_mask;
            CountResultView countMask = ViewBindings.findChildViewById(rootView, id);
            if (countMask == null) {
                break missingId;
            }

            id = R.id.count_result;
            ConstraintLayout countResult = ViewBindings.findChildViewById(rootView, id);
            if (countResult == null) {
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

            id = com.mobile.auth.R.id.image;
            PhotoView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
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

            id = R.id.share;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.time_tag;
            TextView timeTag = ViewBindings.findChildViewById(rootView, id);
            if (timeTag == null) {
                break missingId;
            }

            id = R.id.tip_layout;
            TextView tipLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups returned views, which is what lets every
            // field be marked NonNull.
            return new CountResultBinding((ConstraintLayout) rootView, actionSave, appName, back,
                    bottomLayout, cameraTop, count, countImage, countMask, countResult, edit,
                    editTitle, image, recognitionLayout, resultContent, share, timeTag, tipLayout,
                    unit);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message shows which layout element is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // inflate calls bind directly, so both inflate overloads fail with this same exception
        // when the layout lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
