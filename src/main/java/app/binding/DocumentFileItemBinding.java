/*
 * Binds one document_file_item row: name, time and size texts plus a checker image and an icon
 * image, under a ConstraintLayout root. inflate creates a row and passes it to bind. bind resolves
 * the five children in a fixed order and returns the binding only when all are present. Otherwise
 * it throws with the resource name of the first absent view.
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
 * Binds the document_file_item layout.
 */
public final class DocumentFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView checker;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView icon;

  /**
   * Only bind calls this, after every lookup returned a view, so no field is ever null.
   */
  private DocumentFileItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name, @NonNull ImageView checker, @NonNull TextView time, @NonNull TextView size, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.name = name;
    this.checker = checker;
    this.time = time;
    this.size = size;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the row is added to parent below, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.document_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFileItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path can report it; with name present but checker
    // absent, it still holds R.id.checker at the break.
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only with all five views found; the root cast requires a ConstraintLayout.
      return new DocumentFileItemBinding((ConstraintLayout) rootView, name, checker, time, size, icon);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
