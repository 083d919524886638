/*
 * Gives typed access to the views of the activity_translate_skin2 layout. The inflate overloads
 * build the layout and hand its root to bind. bind looks up nine children in a fixed order and
 * fails on the first missing one. The result_header child is not stored as a raw view: it is
 * wrapped in its own OcrTextResultHeaderBinding. The finished holder therefore nests that binding
 * beside the plain view fields.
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
import com.tools.app.ui.view.TranslateTitleBar;

public final class ActivityTranslateSkin2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView copyOriginal;

    @NonNull
    public final TextView copyTranslation;

    @NonNull
    public final ConstraintLayout originalLayout;

    /**
     * Nested binding built from the result_header view, so the header's own children are reached
     * through this object rather than through fields here.
     */
    @NonNull
    public final OcrTextResultHeaderBinding resultHeader;

    @NonNull
    public final TextView textOriginal;

    @NonNull
    public final TextView textTranslation;

    @NonNull
    public final TranslateTitleBar topBar;

    @NonNull
    public final TextView translateResultTitle;

    @NonNull
    public final ConstraintLayout translationLayout;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private ActivityTranslateSkin2Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView copyOriginal, @NonNull TextView copyTranslation,
            @NonNull ConstraintLayout originalLayout, @NonNull OcrTextResultHeaderBinding resultHeader,
            @NonNull TextView textOriginal, @NonNull TextView textTranslation,
            @NonNull TranslateTitleBar topBar, @NonNull TextView translateResultTitle,
            @NonNull ConstraintLayout translationLayout) {
        this.rootView = rootView;
        this.copyOriginal = copyOriginal;
        this.copyTranslation = copyTranslation;
        this.originalLayout = originalLayout;
        this.resultHeader = resultHeader;
        this.textOriginal = textOriginal;
        this.textTranslation = textTranslation;
        this.topBar = topBar;
        this.translateResultTitle = translateResultTitle;
        this.translationLayout = translationLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTranslateSkin2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateSkin2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns this layout's root, which bind
        // needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_translate_skin2, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateSkin2Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is reassigned before every lookup, so a break leaves it pointing at the first absent
        // view. For example, a missing translate_result_title after eight found views leaves id
        // equal to R.id.translate_result_title.
        missingId: {
            id = R.id.copy_original;
            TextView copyOriginal = ViewBindings.findChildViewById(rootView, id);
            if (copyOriginal == null) {
                break missingId;
            }

            id = R.id.copy_translation;
            TextView copyTranslation = ViewBindings.findChildViewById(rootView, id);
            if (copyTranslation == null) {
                break missingId;
            }

            id = R.id.original_layout;
            ConstraintLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
            if (originalLayout == null) {
                break missingId;
            }

            id = R.id.result_header;
            // Looked up as a plain View because only its id is checked here; its inner views are
            // resolved by the nested bind below.
            View resultHeader = ViewBindings.findChildViewById(rootView, id);
            if (resultHeader == null) {
                break missingId;
            }
            // Runs as soon as the header is found, before text_original and the later ids are
            // checked, so the nested binding's own checks happen first.
            OcrTextResultHeaderBinding binding_resultHeader = OcrTextResultHeaderBinding.bind(resultHeader);

            id = R.id.text_original;
            TextView textOriginal = ViewBindings.findChildViewById(rootView, id);
            if (textOriginal == null) {
                break missingId;
            }

            id = R.id.text_translation;
            TextView textTranslation = ViewBindings.findChildViewById(rootView, id);
            if (textTranslation == null) {
                break missingId;
            }

            id = R.id.top_bar;
            TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.translate_result_title;
            TextView translateResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (translateResultTitle == null) {
                break missingId;
            }

            id = R.id.translation_layout;
            ConstraintLayout translationLayout = ViewBindings.findChildViewById(rootView, id);
            if (translationLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a root of another type throws
            // ClassCastException here, even when every child was found.
            return new ActivityTranslateSkin2Binding((ConstraintLayout) rootView, copyOriginal,
                    copyTranslation, originalLayout, binding_resultHeader, textOriginal,
                    textTranslation, topBar, translateResultTitle, translationLayout);
        }
        // Resolves the failing id to its package:id/entry name so the exception message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
