/*
 * Binds the item_lang layout: a lang TextView and a line view under a ConstraintLayout root. Only
 * the three-argument inflate is offered. bind checks lang first, then line.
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

public final class ItemLangBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView lang;

    /**
     * Held as a plain View, so the layout may use any view type for line.
     */
    @NonNull
    public final View line;

    private ItemLangBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lang,
            @NonNull View line) {
        this.rootView = rootView;
        this.lang = lang;
        this.line = line;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLangBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets this layout's root; a given parent still
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_lang, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLangBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.lang;
            TextView lang = ViewBindings.findChildViewById(rootView, id);
            if (lang == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemLangBinding((ConstraintLayout) rootView, lang, line);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
