/*
 * Binds the views of the item_document_grid_5 layout to typed fields: two images, two texts and a
 * ConstraintLayout child. inflate creates the view tree without the inflater attaching it and
 * hands the root to bind. bind looks up the five children by id in a fixed order and either builds
 * the holder or throws a NullPointerException naming the first absent id. Only the three-argument
 * inflate exists here, so callers always pass a parent or null plus a flag.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDocumentGrid5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView itemSelect;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout topView;

  private ItemDocumentGrid5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView itemSelect, @NonNull TextView name, @NonNull TextView time,
      @NonNull ConstraintLayout topView) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemSelect = itemSelect;
    this.name = name;
    this.time = time;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentGrid5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root rather than the parent; attaching
    // happens below only when requested.
    View root = inflater.inflate(com.hnlyr.scanner.champain.R.layout.item_document_grid_5, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentGrid5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The icon and time ids come from the imported androidx.media R class, while the others use
      // the app's own R; each lookup only needs the id value to match the one in the inflated
      // layout.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.item_select;
      ImageView itemSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemSelect == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.top_view;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a root of
      // another type throws ClassCastException at this point.
      return new ItemDocumentGrid5Binding((ConstraintLayout) rootView, icon, itemSelect, name, time,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
