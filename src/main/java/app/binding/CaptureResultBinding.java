/*
 * Holds typed references to the views of the capture result screen, the largest of these bindings,
 * with twenty-six required child views under a ConstraintLayout root. inflate reads
 * activity_capture_result_5, optionally attaches it to a parent, and passes the root to bind. bind
 * resolves each id in the order the fields are declared, stopping at the first view it cannot
 * find. It then throws a NullPointerException whose message carries that id's resource name, so
 * only one missing view is reported per failure. A successful bind yields an instance whose fields
 * are all non-null and fixed for its lifetime, covering the image pager with its previous and next
 * arrows, the operation buttons, the recognition progress views, the scanning overlays and the vip
 * section.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hnlyr.scanner.champain.R;

/**
 * 拍摄结果页布局
 */
public final class CaptureResultBinding implements ViewBinding {
    /**
     * Layout root, exposed only via getRoot; bind casts its argument to this type, so a root of
     * another type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to the view with id back.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView blurImage;

    @NonNull
    public final ImageView imageNext;

    /**
     * Bound to id image_pager; must be a ViewPager2, or the assignment in bind fails its cast.
     */
    @NonNull
    public final ViewPager2 imagePager;

    @NonNull
    public final ImageView imagePrevious;

    @NonNull
    public final ConstraintLayout multiImageGroup;

    /**
     * Typed as a ConstraintLayout, not a progress widget, because bind assigns the view at
     * multi_image_progress to that type.
     */
    @NonNull
    public final ConstraintLayout multiImageProgress;

    @NonNull
    public final TextView multiImageStage;

    @NonNull
    public final TextView multiImageTips;

    @NonNull
    public final TextView operationCrop;

    @NonNull
    public final TextView operationLeft;

    @NonNull
    public final TextView operationRecog;

    @NonNull
    public final TextView operationRight;

    @NonNull
    public final ConstraintLayout recognitionLayout;

    /**
     * The only ProgressBar here, bound to id recognize_progress.
     */
    @NonNull
    public final ProgressBar recognizeProgress;

    /**
     * Bound to id recognize_text_percentage; recognizeProgressText below is bound to
     * recognize_text_progress, with the words in the opposite order from the field names.
     */
    @NonNull
    public final TextView recognizePercentageText;

    @NonNull
    public final TextView recognizeProgressText;

    /**
     * Bound to id recognizing; recognizingText is bound to recognizing_text.
     */
    @NonNull
    public final ConstraintLayout recognizingLayout;

    @NonNull
    public final TextView recognizingText;

    @NonNull
    public final ConstraintLayout scanLayer;

    /**
     * Bound to id scaning, spelled as in the layout.
     */
    @NonNull
    public final ConstraintLayout scaningLayout;

    /**
     * Bound to id top_bar.
     */
    @NonNull
    public final ConstraintLayout topBarLayout;

    /**
     * Bound to id vip_btn.
     */
    @NonNull
    public final TextView vipButton;

    @NonNull
    public final TextView vipLine1;

    @NonNull
    public final TextView vipLine2;

    /**
     * Bound to id vip_part.
     */
    @NonNull
    public final ConstraintLayout vipPartLayout;

    /**
     * Arguments are assigned strictly by position, and many share a type. For example, passing
     * vipLine2 where vipLine1 belongs, or swapping any two of the many TextViews, compiles without
     * complaint and silently binds the wrong views, so bind's call must keep this exact order.
     */
    private CaptureResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
            @NonNull ImageView blurImage, @NonNull ImageView imageNext,
            @NonNull ViewPager2 imagePager, @NonNull ImageView imagePrevious,
            @NonNull ConstraintLayout multiImageGroup,
            @NonNull ConstraintLayout multiImageProgress, @NonNull TextView multiImageStage,
            @NonNull TextView multiImageTips, @NonNull TextView operationCrop,
            @NonNull TextView operationLeft, @NonNull TextView operationRecog,
            @NonNull TextView operationRight, @NonNull ConstraintLayout recognitionLayout,
            @NonNull ProgressBar recognizeProgress, @NonNull TextView recognizePercentageText,
            @NonNull TextView recognizeProgressText,
            @NonNull ConstraintLayout recognizingLayout, @NonNull TextView recognizingText,
            @NonNull ConstraintLayout scanLayer, @NonNull ConstraintLayout scaningLayout,
            @NonNull ConstraintLayout topBarLayout, @NonNull TextView vipButton,
            @NonNull TextView vipLine1, @NonNull TextView vipLine2,
            @NonNull ConstraintLayout vipPartLayout) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.blurImage = blurImage;
        this.imageNext = imageNext;
        this.imagePager = imagePager;
        this.imagePrevious = imagePrevious;
        this.multiImageGroup = multiImageGroup;
        this.multiImageProgress = multiImageProgress;
        this.multiImageStage = multiImageStage;
        this.multiImageTips = multiImageTips;
        this.operationCrop = operationCrop;
        this.operationLeft = operationLeft;
        this.operationRecog = operationRecog;
        this.operationRight = operationRight;
        this.recognitionLayout = recognitionLayout;
        this.recognizeProgress = recognizeProgress;
        this.recognizePercentageText = recognizePercentageText;
        this.recognizeProgressText = recognizeProgressText;
        this.recognizingLayout = recognizingLayout;
        this.recognizingText = recognizingText;
        this.scanLayer = scanLayer;
        this.scaningLayout = scaningLayout;
        this.topBarLayout = topBarLayout;
        this.vipButton = vipButton;
        this.vipLine1 = vipLine1;
        this.vipLine2 = vipLine2;
        this.vipPartLayout = vipPartLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction; every field above is a descendant of it.
        return rootView;
    }

    @NonNull
    public static CaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CaptureResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater uses parent only to build layout params, and attaching is
        // done separately below. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_capture_result_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view among rootView's descendants, not rootView itself.
     */
    @NonNull
    public static CaptureResultBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes the id before its lookup, so a null result breaks out of this block
        // with id still pointing at the missing view. For example, if recognize_progress is
        // absent, the first fourteen lookups succeed, id is left at R.id.recognize_progress, and
        // the error names it; the eleven views after it are never searched.
        missingId: {
            id = R.id.back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }
            id = R.id.blur_image;
            ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
            if (blurImage == null) {
                break missingId;
            }
            id = R.id.image_next;
            ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
            if (imageNext == null) {
                break missingId;
            }
            id = R.id.image_pager;
            ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
            if (imagePager == null) {
                break missingId;
            }
            id = R.id.image_previous;
            ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
            if (imagePrevious == null) {
                break missingId;
            }
            id = R.id.multi_image_group;
            ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
            if (multiImageGroup == null) {
                break missingId;
            }
            id = R.id.multi_image_progress;
            ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
            if (multiImageProgress == null) {
                break missingId;
            }
            id = R.id.multi_image_stage;
            TextView multiImageStage = ViewBindings.findChildViewById(rootView, id);
            if (multiImageStage == null) {
                break missingId;
            }
            id = R.id.multi_image_tips;
            TextView multiImageTips = ViewBindings.findChildViewById(rootView, id);
            if (multiImageTips == null) {
                break missingId;
            }
            id = R.id.operation_crop;
            TextView operationCrop = ViewBindings.findChildViewById(rootView, id);
            if (operationCrop == null) {
                break missingId;
            }
            id = R.id.operation_left;
            TextView operationLeft = ViewBindings.findChildViewById(rootView, id);
            if (operationLeft == null) {
                break missingId;
            }
            id = R.id.operation_recog;
            TextView operationRecog = ViewBindings.findChildViewById(rootView, id);
            if (operationRecog == null) {
                break missingId;
            }
            id = R.id.operation_right;
            TextView operationRight = ViewBindings.findChildViewById(rootView, id);
            if (operationRight == null) {
                break missingId;
            }
            id = R.id.recognition_layout;
            ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (recognitionLayout == null) {
                break missingId;
            }
            id = R.id.recognize_progress;
            ProgressBar recognizeProgress = ViewBindings.findChildViewById(rootView, id);
            if (recognizeProgress == null) {
                break missingId;
            }
            // The id word order differs from the field name; keep this pairing if the layout
            // changes.
            id = R.id.recognize_text_percentage;
            TextView recognizePercentageText = ViewBindings.findChildViewById(rootView, id);
            if (recognizePercentageText == null) {
                break missingId;
            }
            id = R.id.recognize_text_progress;
            TextView recognizeProgressText = ViewBindings.findChildViewById(rootView, id);
            if (recognizeProgressText == null) {
                break missingId;
            }

            id = R.id.recognizing;
            ConstraintLayout recognizingLayout = ViewBindings.findChildViewById(rootView, id);
            if (recognizingLayout == null) {
                break missingId;
            }
            id = R.id.recognizing_text;
            TextView recognizingText = ViewBindings.findChildViewById(rootView, id);
            if (recognizingText == null) {
                break missingId;
            }
            id = R.id.scan_layer;
            ConstraintLayout scanLayer = ViewBindings.findChildViewById(rootView, id);
            if (scanLayer == null) {
                break missingId;
            }
            id = R.id.scaning;
            ConstraintLayout scaningLayout = ViewBindings.findChildViewById(rootView, id);
            if (scaningLayout == null) {
                break missingId;
            }
            id = R.id.top_bar;
            ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (topBarLayout == null) {
                break missingId;
            }
            id = R.id.vip_btn;
            TextView vipButton = ViewBindings.findChildViewById(rootView, id);
            if (vipButton == null) {
                break missingId;
            }
            id = R.id.vip_line1;
            TextView vipLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vipLine1 == null) {
                break missingId;
            }
            id = R.id.vip_line2;
            TextView vipLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vipLine2 == null) {
                break missingId;
            }
            id = R.id.vip_part;
            ConstraintLayout vipPartLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipPartLayout == null) {
                break missingId;
            }

            // Reached only when all twenty-six lookups succeeded; the argument order must match
            // the constructor's parameter order.
            return new CaptureResultBinding((ConstraintLayout) rootView, backImage, blurImage,
                    imageNext, imagePager, imagePrevious, multiImageGroup, multiImageProgress,
                    multiImageStage, multiImageTips, operationCrop, operationLeft, operationRecog,
                    operationRight, recognitionLayout, recognizeProgress, recognizePercentageText,
                    recognizeProgressText, recognizingLayout, recognizingText, scanLayer,
                    scaningLayout, topBarLayout, vipButton, vipLine1, vipLine2, vipPartLayout);
        }
        // Reached only through a break; resolves id to its resource name for the message, which
        // itself throws if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
