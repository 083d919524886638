/*
 * Holds typed references to the views of the scan result layout, so callers use fields instead of
 * repeated id lookups. A caller either calls inflate, which builds the view tree and hands its
 * root to bind, or passes an existing root straight to bind. bind looks up every required child by
 * id in a fixed order and throws on the first one that is absent, so a returned binding never has
 * a null field. getRoot returns the ConstraintLayout that bind was given.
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
import com.tools.app.ui.view.ScanWaterMarkView;

public final class ActivityScanResultBinding implements ViewBinding {
    /**
     * The layout's own root is exposed only through getRoot. bind casts it to ConstraintLayout, so
     * a layout with another root type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionEdit;

    @NonNull
    public final TextView actionOcr;

    @NonNull
    public final TextView actionPdf;

    @NonNull
    public final TextView actionSave;

    @NonNull
    public final TextView actionWatermark;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView edit;

    @NonNull
    public final TextView editTitle;

    /**
     * This is a PhotoView rather than a plain ImageView, and its id comes from a different
     * resources class than the other fields (see bind).
     */
    @NonNull
    public final PhotoView image;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView landscapeImage;

    /**
     * Both orientation previews and both watermark views are required at once, so bind rejects a
     * layout that contains only the landscape set or only the portrait set.
     */
    @NonNull
    public final ConstraintLayout landscapePreview;

    @NonNull
    public final ScanWaterMarkView landscapeWatermark;

    @NonNull
    public final ConstraintLayout portraitPreview;

    @NonNull
    public final ScanWaterMarkView portraitWatermark;

    @NonNull
    public final ImageView share;

    @NonNull
    public final ConstraintLayout topBar;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private ActivityScanResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionEdit,
            @NonNull TextView actionOcr, @NonNull TextView actionPdf, @NonNull TextView actionSave,
            @NonNull TextView actionWatermark, @NonNull ImageView back,
            @NonNull ConstraintLayout bottomLayout, @NonNull ImageView edit,
            @NonNull TextView editTitle, @NonNull PhotoView image, @NonNull ImageView image1,
            @NonNull ImageView image2, @NonNull ImageView landscapeImage,
            @NonNull ConstraintLayout landscapePreview,
            @NonNull ScanWaterMarkView landscapeWatermark,
            @NonNull ConstraintLayout portraitPreview,
            @NonNull ScanWaterMarkView portraitWatermark,
            @NonNull ImageView share, @NonNull ConstraintLayout topBar) {
        this.rootView = rootView;
        this.actionEdit = actionEdit;
        this.actionOcr = actionOcr;
        this.actionPdf = actionPdf;
        this.actionSave = actionSave;
        this.actionWatermark = actionWatermark;
        this.back = back;
        this.bottomLayout = bottomLayout;
        this.edit = edit;
        this.editTitle = editTitle;
        this.image = image;
        this.image1 = image1;
        this.image2 = image2;
        this.landscapeImage = landscapeImage;
        this.landscapePreview = landscapePreview;
        this.landscapeWatermark = landscapeWatermark;
        this.portraitPreview = portraitPreview;
        this.portraitWatermark = portraitWatermark;
        this.share = share;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent, so the root's layout_ attributes in the XML have no parent
        // to resolve against and are not turned into layout params. Use the three-argument form
        // when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because with true LayoutInflater returns the parent
        // rather than the new root, and bind would then search the wrong view. The parent still
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanResultBinding bind(@NonNull View rootView) {
        // id is written before each lookup, so when the block is left early it still holds the id
        // that failed, and the message after the block reports that id.
        int id;
        // Each break skips the return and falls to the error path. The binding is built only when
        // all 19 lookups succeed.
        missingId: {
            id = R.id.action_edit;
            // findChildViewById searches the views below rootView and returns null when the id is
            // not found.
            TextView actionEdit = ViewBindings.findChildViewById(rootView, id);
            if (actionEdit == null) {
                break missingId;
            }

            id = R.id.action_ocr;
            // For example, if action_edit is found but action_ocr is not, the block exits here
            // with id equal to R.id.action_ocr. The exception names that id, and the remaining ids
            // are never looked up.
            TextView actionOcr = ViewBindings.findChildViewById(rootView, id);
            if (actionOcr == null) {
                break missingId;
            }

            id = R.id.action_pdf;
            TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
            if (actionPdf == null) {
                break missingId;
            }

            id = R.id.action_save;
            TextView actionSave = ViewBindings.findChildViewById(rootView, id);
            if (actionSave == null) {
                break missingId;
            }

            id = R.id.action_watermark;
            TextView actionWatermark = ViewBindings.findChildViewById(rootView, id);
            if (actionWatermark == null) {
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

            // This id comes from a different resources class than the rest. The lookup succeeds
            // only if that constant equals the id given to the PhotoView in this layout.
            id = com.mobile.auth.R.id.image;
            PhotoView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.landscape_image;
            ImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
            if (landscapeImage == null) {
                break missingId;
            }

            id = R.id.landscape_preview;
            ConstraintLayout landscapePreview = ViewBindings.findChildViewById(rootView, id);
            if (landscapePreview == null) {
                break missingId;
            }

            id = R.id.landscape_watermark;
            ScanWaterMarkView landscapeWatermark = ViewBindings.findChildViewById(rootView, id);
            if (landscapeWatermark == null) {
                break missingId;
            }

            id = R.id.portrait_preview;
            ConstraintLayout portraitPreview = ViewBindings.findChildViewById(rootView, id);
            if (portraitPreview == null) {
                break missingId;
            }

            id = R.id.portrait_watermark;
            ScanWaterMarkView portraitWatermark = ViewBindings.findChildViewById(rootView, id);
            if (portraitWatermark == null) {
                break missingId;
            }

            id = R.id.share;
            ImageView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.top_bar;
            ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here, even though every child was found.
            return new ActivityScanResultBinding((ConstraintLayout) rootView, actionEdit, actionOcr,
                    actionPdf, actionSave, actionWatermark, back, bottomLayout, edit, editTitle,
                    image, image1, image2, landscapeImage, landscapePreview, landscapeWatermark,
                    portraitPreview, portraitWatermark, share, topBar);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
