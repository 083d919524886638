/*
 * Binds the dialog_contact layout to a holder with a close icon, the root under the name
 * container, and five text or button children. inflate builds the tree without attaching it and
 * then defers to bind. bind resolves the children by id in a fixed order and throws, naming the
 * first id that is missing, so a built binding always has every field set.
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

import com.google.android.material.button.MaterialButton;
import com.hnlyr.scanner.champain.R;

public final class DialogContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Refers to the root itself; bind casts rootView for both this field and the private root field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentText;

  /**
   * Declared as MaterialButton, so the view under tv_dialog_btn_one must be one, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final MaterialButton oneButton;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private DialogContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout container,
      @NonNull TextView contentText, @NonNull MaterialButton oneButton,
      @NonNull TextView numberText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.contentText = contentText;
    this.oneButton = oneButton;
    this.numberText = numberText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. A given parent is used only for layout params, and
    // addView below attaches the root instead.
    View root = inflater.inflate(R.layout.dialog_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // This cast runs after the close lookup, so a missing close icon is reported even when the
      // root is not a ConstraintLayout. Otherwise, a wrong root type throws ClassCastException
      // here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_one;
      MaterialButton oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogContactBinding((ConstraintLayout) rootView, closeIcon, container,
          contentText, oneButton, numberText, timeText, titleText);
    }
    // Reached only through a break, with id set to the lookup that returned null. getResourceName
    // throws Resources.NotFoundException if that id is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
