/*
 * Binds one document_folder_item row: a name and a time text, plus checker, icon and folder_more
 * images, under a ConstraintLayout root. inflate builds the row and hands it to bind. bind
 * resolves each child beneath this root in a fixed order, so ids shared with other layouts do not
 * clash. It throws with the first absent view's resource name.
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

import com.hnlyr.scanner.champain.R;

/**
 * Binds the document_folder_item layout.
 */
public final class DocumentFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView checker;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView folderMore;

  @NonNull
  public final TextView time;

  private DocumentFolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name, @NonNull ImageView checker, @NonNull ImageView icon, @NonNull ImageView folderMore, @NonNull TextView time) {
    this.rootView = rootView;
    this.name = name;
    this.checker = checker;
    this.icon = icon;
    this.folderMore = folderMore;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is attached only by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.document_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFolderItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break keeps the id of the view not found.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.checker;
      ImageView checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.folder_more;
      ImageView folderMore = ViewBindings.findChildViewById(rootView, id);
      if (folderMore == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached once all five lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new DocumentFolderItemBinding((ConstraintLayout) rootView, name, checker, icon, folderMore, time);
    }
    // Looks up the resource name of the absent view's id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
