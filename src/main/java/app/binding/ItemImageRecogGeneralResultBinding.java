/*
 * Binds the views of the item_image_recog_general_result layout. The layout has header and row
 * text views, a ProgressBar and an EditText. Only the three-argument inflate exists here, so
 * callers always state the parent and whether to attach. bind checks six ids in order and throws
 * on the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class ItemImageRecogGeneralResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView headerName;

    @NonNull
    public final TextView headerValue;

    @NonNull
    public final TextView name;

    @NonNull
    public final ProgressBar stage;

    /**
     * An EditText rather than a TextView, so this value view is held with its editable type.
     */
    @NonNull
    public final EditText value;

    /**
     * Private; a holder only exists once bind has found all six views.
     */
    private ItemImageRecogGeneralResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView desc, @NonNull TextView headerName, @NonNull TextView headerValue,
            @NonNull TextView name, @NonNull ProgressBar stage, @NonNull EditText value) {
        this.rootView = rootView;
        this.desc = desc;
        this.headerName = headerName;
        this.headerValue = headerValue;
        this.name = name;
        this.stage = stage;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageRecogGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout's own root comes back for bind; a given
        // parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_image_recog_general_result, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageRecogGeneralResultBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Checks desc, header_name, header_value, name, stage, value in that order. With only
        // stage and value absent, id ends as R.id.stage and the message names stage.
        missingId: {
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.header_name;
            TextView headerName = ViewBindings.findChildViewById(rootView, id);
            if (headerName == null) {
                break missingId;
            }

            id = R.id.header_value;
            TextView headerValue = ViewBindings.findChildViewById(rootView, id);
            if (headerValue == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.stage;
            ProgressBar stage = ViewBindings.findChildViewById(rootView, id);
            if (stage == null) {
                break missingId;
            }

            id = R.id.value;
            EditText value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ItemImageRecogGeneralResultBinding((ConstraintLayout) rootView, desc,
                    headerName, headerValue, name, stage, value);
        }
        // The failing id is turned into its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
