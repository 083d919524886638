/*
 * Binds the document move screen: a root ConstraintLayout holding a RecyclerView, two text
 * buttons, and a path area made of a ConstraintLayout with a LinearLayout inside it. The inflate
 * overloads build the view tree and hand it to bind. bind resolves the five children in a fixed
 * order and builds the binding through the private constructor. If any child is absent, bind stops
 * at the first gap and throws a NullPointerException naming that view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

/**
 * Binds the activity_document_move layout.
 */
public final class ActivityDocumentMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView createFolderButton;

  @NonNull
  public final TextView moveButton;

  /**
   * pathLayout and pathContainer have distinct ids and types. findChildViewById returns whatever
   * type is assigned, so a layout view under either id of a different class fails with a
   * ClassCastException at that assignment.
   */
  @NonNull
  public final ConstraintLayout pathLayout;

  @NonNull
  public final LinearLayout pathContainer;

  private ActivityDocumentMoveBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView createFolderButton, @NonNull TextView moveButton, @NonNull ConstraintLayout pathLayout, @NonNull LinearLayout pathContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.createFolderButton = createFolderButton;
    this.moveButton = moveButton;
    this.pathLayout = pathLayout;
    this.pathContainer = pathContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; it is attached below when requested, which then
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_document_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentMoveBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path after the block can report exactly which
    // view was absent.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.create_folder_button;
      TextView createFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (createFolderButton == null) {
        break missingId;
      }

      id = R.id.move_button;
      TextView moveButton = ViewBindings.findChildViewById(rootView, id);
      if (moveButton == null) {
        break missingId;
      }

      id = R.id.path_layout;
      ConstraintLayout pathLayout = ViewBindings.findChildViewById(rootView, id);
      if (pathLayout == null) {
        break missingId;
      }

      id = R.id.path_container;
      LinearLayout pathContainer = ViewBindings.findChildViewById(rootView, id);
      if (pathContainer == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root itself is cast, so it must be a
      // ConstraintLayout.
      return new ActivityDocumentMoveBinding((ConstraintLayout) rootView, recyclerView, createFolderButton, moveButton, pathLayout, pathContainer);
    }
    // Resolves the last attempted id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
