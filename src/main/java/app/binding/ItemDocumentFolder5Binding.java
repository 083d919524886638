/*
 * Maps the document folder item layout onto its title and time TextViews. inflate creates the
 * views and passes the root to bind, and bind resolves both IDs or throws naming the first one it
 * cannot find. Adapters can also call bind directly on a view that was already inflated.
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

/**
 * Binds the item_document_folder_5 layout.
 */
public final class ItemDocumentFolder5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView time;

  private ItemDocumentFolder5Binding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView time) {
    this.rootView = rootView;
    this.title = title;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFolder5Binding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root's layout params from the XML are not applied until a
    // container adopts the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFolder5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, not by the inflater. When it is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_document_folder_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolder5Binding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the root's children and their descendants. title is checked
    // before time, so if both are missing the error names title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. For example, passing a TextView fails earlier,
      // because it has no children and title is not found.
      return new ItemDocumentFolder5Binding((ConstraintLayout) rootView, title, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
