/*
 * Binds the layout_pic_translate_image_result layout. Its views include a ViewPager2 of images
 * with previous and next buttons, an IndicatorView, a multi-image group with stage and tips texts,
 * an operation tips text and a recognition area. The inflate overloads build the layout and pass
 * its root to bind. bind finds nine children and wraps them with the root in one immutable holder.
 * It throws on the first absent id.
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
import com.zhpan.indicator.IndicatorView;

public final class LayoutPicTranslateImageResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.image_next; the field name and the id name differ in word order.
     */
    @NonNull
    public final ImageView nextImage;

    @NonNull
    public final ViewPager2 imagePager;

    /**
     * Filled from R.id.image_previous.
     */
    @NonNull
    public final ImageView previousImage;

    /**
     * Page indicator view from the com.zhpan.indicator library, bound like the others by id.
     */
    @NonNull
    public final IndicatorView indicator;

    @NonNull
    public final ConstraintLayout multiImageGroup;

    @NonNull
    public final TextView multiImageStage;

    @NonNull
    public final TextView multiImageTips;

    @NonNull
    public final TextView operationTips;

    @NonNull
    public final ConstraintLayout recognitionLayout;

    /**
     * Private; only bind creates instances, so each field is non-null.
     */
    private LayoutPicTranslateImageResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView nextImage, @NonNull ViewPager2 imagePager,
            @NonNull ImageView previousImage, @NonNull IndicatorView indicator,
            @NonNull ConstraintLayout multiImageGroup, @NonNull TextView multiImageStage,
            @NonNull TextView multiImageTips, @NonNull TextView operationTips,
            @NonNull ConstraintLayout recognitionLayout) {
        this.rootView = rootView;
        this.nextImage = nextImage;
        this.imagePager = imagePager;
        this.previousImage = previousImage;
        this.indicator = indicator;
        this.multiImageGroup = multiImageGroup;
        this.multiImageStage = multiImageStage;
        this.multiImageTips = multiImageTips;
        this.operationTips = operationTips;
        this.recognitionLayout = recognitionLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPicTranslateImageResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPicTranslateImageResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the result is this layout's root, as bind expects,
        // whether or not attaching is requested.
        View root = inflater.inflate(R.layout.layout_pic_translate_image_result, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPicTranslateImageResultBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups follow the ids' alphabetical order (image_next, image_pager, image_previous,
        // indicator, …), not the field order. So if image_pager and indicator are both missing,
        // the error names image_pager.
        missingId: {
            id = R.id.image_next;
            ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
            if (nextImage == null) {
                break missingId;
            }

            id = R.id.image_pager;
            ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
            if (imagePager == null) {
                break missingId;
            }

            id = R.id.image_previous;
            ImageView previousImage = ViewBindings.findChildViewById(rootView, id);
            if (previousImage == null) {
                break missingId;
            }

            id = R.id.indicator;
            IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.multi_image_group;
            ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
            if (multiImageGroup == null) {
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

            id = R.id.operation_tips;
            TextView operationTips = ViewBindings.findChildViewById(rootView, id);
            if (operationTips == null) {
                break missingId;
            }

            id = R.id.recognition_layout;
            ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (recognitionLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; the cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new LayoutPicTranslateImageResultBinding((ConstraintLayout) rootView, nextImage,
                    imagePager, previousImage, indicator, multiImageGroup, multiImageStage,
                    multiImageTips, operationTips, recognitionLayout);
        }
        // Resolves the failing id to its full resource name, for example ending in
        // id/multi_image_tips, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
