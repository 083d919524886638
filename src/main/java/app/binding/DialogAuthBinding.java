/*
 * Wraps the dialog_auth layout in a holder of eight typed child views. inflate builds the view
 * tree and passes its root to bind, which finds each child by id in a fixed order and stops at the
 * first one absent. The ids come from three generated R classes, and each value must match an id
 * in the inflated tree or bind throws. The root is cast to ConstraintLayout and the holder built
 * only after every lookup succeeds, so the public fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mobile.auth.R;

public final class DialogAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView userAgreementText;

  private DialogAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView closeIcon, @NonNull View divider,
      @NonNull ImageView iconView, @NonNull MaterialButton okButton,
      @NonNull TextView privacyText, @NonNull TextView titleText,
      @NonNull TextView userAgreementText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.iconView = iconView;
    this.okButton = okButton;
    this.privacyText = privacyText;
    this.titleText = titleText;
    this.userAgreementText = userAgreementText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R class, while several ids in bind come from other R
    // classes. Passing false leaves attaching to addView, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(com.hnlyr.scanner.champain.R.layout.dialog_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      // The generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.ok;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.privacy;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.user_agreement;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a missing child is reported before
      // a wrong root type would be.
      return new DialogAuthBinding((ConstraintLayout) rootView, checkbox, closeIcon, divider,
          iconView, okButton, privacyText, titleText, userAgreementText);
    }
    // The message names the first missing id in lookup order. With checkbox and close present but
    // divider absent, it names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
