/*
 * Binds the pl_frag_hw_login layout: a ConstraintLayout root holding a button container, logo,
 * close and back images, and title, description and agreement texts. inflate builds the layout and
 * hands its root to bind. bind resolves the seven children by id in a fixed order and either
 * returns a binding whose fields are all non-null or throws, so consumers need no null checks on
 * these fields. Only the three-argument inflate is offered, so callers always choose the parent
 * and whether to attach.
 */
package phonelogin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;

public final class AuthPageBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout buttonContainer;

  public final AppCompatImageView logoImage;

  public final AppCompatImageView closeImage;

  public final AppCompatImageView backImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView descText;

  public final AppCompatTextView agreementText;

  public AuthPageBinding(ConstraintLayout rootLayout,
      LinearLayout buttonContainer, AppCompatImageView logoImage,
      AppCompatImageView closeImage, AppCompatImageView backImage,
      AppCompatTextView titleText, AppCompatTextView descText,
      AppCompatTextView agreementText) {
    this.rootLayout = rootLayout;
    this.buttonContainer = buttonContainer;
    this.logoImage = logoImage;
    this.closeImage = closeImage;
    this.backImage = backImage;
    this.titleText = titleText;
    this.descText = descText;
    this.agreementText = agreementText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AuthPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still builds layout params from parent while returning the
    // layout root itself; attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.pl_frag_hw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to that view's id. For
    // example, if logoImage is absent the lookups stop there and the message names logoImage, even
    // when later views are missing too.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.logoImage;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }
      id = R.id.closeImage;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }
      id = R.id.backImage;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }
      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.descText;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }
      id = R.id.agreementText;
      AppCompatTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AuthPageBinding((ConstraintLayout) rootView, buttonContainer, logoImage, closeImage, backImage, titleText, descText, agreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
