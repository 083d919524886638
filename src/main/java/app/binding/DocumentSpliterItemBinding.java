/*
 * Wraps the spliter item layout, whose root ConstraintLayout is the only view it exposes. There
 * are no child lookups, so bind only checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hnlyr.scanner.champain.R;

/**
 * A view binding class for the layout resource {@code R.layout.item_document_spliter}.
 * <p>
 * The binding provides typed access to views defined in the layout XML.
 */
public final class DocumentSpliterItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Private, so instances come only from bind.
     */
    private DocumentSpliterItemBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DocumentSpliterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the call returns the item's root instead of parent. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_document_spliter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentSpliterItemBinding bind(@NonNull View rootView) {
        // Fails fast with a message naming the argument, before the cast can run on a null
        // reference.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new DocumentSpliterItemBinding((ConstraintLayout) rootView);
    }
}
