/*
 * Gives typed access to the views of the dialog_ar_unsupported layout: inflate builds the view
 * tree and hands its root to bind, which finds the three text children by id and wraps them with
 * the root in an immutable holder. The root must be a ConstraintLayout. bind either returns a
 * binding with every field set or throws; it never returns a partly filled one.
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

public final class DialogArUnsupportedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; bind stores rootView cast to ConstraintLayout under this name as
   * well as in the private root field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dialogButton;

  @NonNull
  public final TextView titleText;

  private DialogArUnsupportedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView contentText,
      @NonNull TextView dialogButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.contentText = contentText;
    this.dialogButton = dialogButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArUnsupportedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArUnsupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so a given parent only supplies layout params for the
    // root, and addView below does the attaching. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ar_unsupported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArUnsupportedBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all children are present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn;
      TextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogArUnsupportedBinding((ConstraintLayout) rootView, container, contentText,
          dialogButton, titleText);
    }
    // id still holds the lookup that failed. For example, when the first two are found, it holds
    // tv_title, and getResourceName turns it into a name of the form package:id/tv_title for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
