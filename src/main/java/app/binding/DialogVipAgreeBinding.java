/*
 * Binds the views of the dialog_vip_agree layout to typed fields so callers reach the button,
 * checkbox text, close image, container and title without repeated lookups. Both inflate overloads
 * end in bind, which resolves each child id under the root and builds the immutable holder. A
 * missing child stops construction with a NullPointerException naming that id's resource. The root
 * view doubles as dialogLayout, so that field and getRoot return the same ConstraintLayout.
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

public final class DialogVipAgreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView title;

  private DialogVipAgreeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView checkboxText, @NonNull ImageView close, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.checkboxText = checkboxText;
    this.close = close;
    this.container = container;
    this.dialogLayout = dialogLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here because with true the inflater would return the parent instead
    // of the dialog root, and bind needs the root.
    View root = inflater.inflate(R.layout.dialog_vip_agree, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipAgreeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labelled block lets each failed lookup jump past the constructor with id still holding
    // the id that failed, for example R.id.close when only the close view is absent.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own; the lookup only
      // needs its value to match the id used in the inflated layout.
      id = com.mobile.auth.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is needed because the root is the dialog layout itself; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, after the first four children
      // were already found.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogVipAgreeBinding((ConstraintLayout) rootView, button, checkboxText, close,
          container, dialogLayout, title);
    }
    // getResourceName turns the numeric id that failed into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
