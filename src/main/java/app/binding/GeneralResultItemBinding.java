/*
 * Inflates or wraps the general result item layout and resolves three required children: an
 * editable content field and two text views. inflate passes the inflated root to bind. bind
 * searches content, headerContent and index in that order and builds the binding only if all three
 * are found. Otherwise it throws and names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

/**
 * A view binding class for the layout resource {@code R.layout.item_general_result}.
 * <p>
 * The binding provides typed access to views defined in the layout XML.
 */
public final class GeneralResultItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final EditText content;

    @NonNull
    public final TextView headerContent;

    @NonNull
    public final TextView index;

    /**
     * Private, so every instance comes from bind with non-null children.
     */
    private GeneralResultItemBinding(@NonNull ConstraintLayout root, @NonNull EditText content,
            @NonNull TextView headerContent, @NonNull TextView index) {
        this.root = root;
        this.content = content;
        this.headerContent = headerContent;
        this.index = index;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GeneralResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout constant is written fully qualified because the imported R class belongs to
        // another package. Attach is forced to false so inflate returns the item root, not parent.
        View root = inflater.inflate(com.hnlyr.scanner.champain.R.layout.item_general_result, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeneralResultItemBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so the message after a break names the view that was not
        // found.
        int id;
        missingId: {
            // Lookups compare integer ids, so each constant here must equal the id the inflated
            // view actually carries, whichever R class supplies it.
            id = R.id.content;
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = com.hnlyr.scanner.champain.R.id.headerContent;
            TextView headerContent = ViewBindings.findChildViewById(rootView, id);
            if (headerContent == null) {
                break missingId;
            }

            id = com.hnlyr.scanner.champain.R.id.index;
            TextView index = ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }

            // Reached only when all three children are found. The root must be a ConstraintLayout
            // or the cast throws.
            return new GeneralResultItemBinding((ConstraintLayout) rootView, content, headerContent,
                    index);
        }
        // Example: if content and headerContent are found but index is not, id holds index, and
        // its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
