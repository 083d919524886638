/*
 * Binds the input dialog layout: a title, an EditText for entry, and left and right buttons under
 * a ConstraintLayout root. inflate creates the tree and defers to bind. bind resolves the four
 * children in order and builds the binding only when all are present. An absent child stops the
 * lookups and raises a NullPointerException naming it.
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

import com.hnlyr.scanner.champain.R;

/**
 * Binds the dialog_input layout.
 */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed as EditText, so the layout's view under this id must be an EditText or subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  private DialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull EditText edit, @NonNull TextView leftButton, @NonNull TextView rightButton) {
    this.rootView = rootView;
    this.title = title;
    this.edit = edit;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here leaves attaching to the manual addView, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // Only reached once all four views were found; the root is cast to ConstraintLayout.
      return new DialogInputBinding((ConstraintLayout) rootView, title, edit, leftButton, rightButton);
    }
    // Turns the failing numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
