/*
 * Binds the dialog layout whose root is a ConstraintLayout holding a title, body text, left and
 * right buttons and a dividing line. inflate builds the tree and passes it to bind, which checks
 * each of the five child ids in turn. Only when all are present does it return a holder. Otherwise
 * it throws a NullPointerException that names the first missing id.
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

public final class DialogArCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root itself into this field
   * instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView title;

  /**
   * A plain View, so any view type under vertical_line is accepted.
   */
  @NonNull
  public final View verticalLine;

  private DialogArCopyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull TextView content, @NonNull TextView btnLeft, @NonNull TextView btnRight,
      @NonNull TextView title, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.layout = layout;
    this.content = content;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.title = title;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; the explicit addView below attaches the view,
    // which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_ar_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArCopyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // No id lookup or null check is done for the root, so a non-ConstraintLayout root fails here
      // with ClassCastException before any child is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      return new DialogArCopyBinding((ConstraintLayout) rootView, layout, content, btnLeft,
          btnRight, title, verticalLine);
    }
    // Reached only through a break, with id holding the tv_ or vertical_line id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
