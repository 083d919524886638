/*
 * Gives typed access to the views of the activity_translate layout. Both inflate overloads build
 * the layout and pass its root to bind. bind looks up seven child views by id and stores them in
 * one immutable holder. Lookups run in a fixed order and stop at the first missing id with a
 * NullPointerException that names it.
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

/**
 * Instances come only from bind, so each public field is non-null and assigned once.
 */
public final class ActivityTranslateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView copyOriginal;

    @NonNull
    public final TextView copyTranslation;

    @NonNull
    public final ConstraintLayout originalLayout;

    @NonNull
    public final TextView textOriginal;

    @NonNull
    public final TextView textTranslation;

    @NonNull
    public final TranslateTitleBar topBar;

    @NonNull
    public final ConstraintLayout translationLayout;

    /**
     * Private, so a holder cannot exist without passing the checks in bind.
     */
    private ActivityTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyOriginal,
            @NonNull TextView copyTranslation, @NonNull ConstraintLayout originalLayout,
            @NonNull TextView textOriginal, @NonNull TextView textTranslation,
            @NonNull TranslateTitleBar topBar, @NonNull ConstraintLayout translationLayout) {
        this.rootView = rootView;
        this.copyOriginal = copyOriginal;
        this.copyTranslation = copyTranslation;
        this.originalLayout = originalLayout;
        this.textOriginal = textOriginal;
        this.textTranslation = textTranslation;
        this.topBar = topBar;
        this.translationLayout = translationLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned View is the layout's own root
        // rather than the parent; a given parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_translate, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so after a break id still holds the failing id. For
        // example, if copy_translation is absent, copy_original has already passed and id equals
        // R.id.copy_translation.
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

            id = R.id.translation_layout;
            ConstraintLayout translationLayout = ViewBindings.findChildViewById(rootView, id);
            if (translationLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all seven children were found.
            return new ActivityTranslateBinding((ConstraintLayout) rootView, copyOriginal,
                    copyTranslation, originalLayout, textOriginal, textTranslation, topBar,
                    translationLayout);
        }
        // Turns the numeric id into its full resource name, of the form package:id/entry, so the
        // message names the view, for example ending in id/top_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
