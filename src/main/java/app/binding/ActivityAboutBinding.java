/*
 * Wraps the about screen's inflated view tree in one object that holds its root ConstraintLayout
 * and seven child views, each resolved once by id. Callers either inflate the layout through an
 * inflate overload or pass an already inflated root to bind. Both paths end in bind, which is the
 * only caller of the private constructor. Once built, every public field is final and non-null, so
 * callers read views directly with no further lookups.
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
 * Binds the activity_about layout.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout after all lookups
   * succeed, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final View privacyDivider;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView recordsText;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage, @NonNull TextView appVersionText, @NonNull TextView userAgreementText, @NonNull TextView privacyText, @NonNull View privacyDivider, @NonNull TextView restore, @NonNull TextView recordsText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.appVersionText = appVersionText;
    this.userAgreementText = userAgreementText;
    this.privacyText = privacyText;
    this.privacyDivider = privacyDivider;
    this.restore = restore;
    this.recordsText = recordsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while a non-null parent still supplies layout
    // params. Attaching is done by hand below, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out of the block it still holds the id
    // of the view that was absent.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.privacy_divider;
      View privacyDivider = ViewBindings.findChildViewById(rootView, id);
      if (privacyDivider == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.records;
      TextView recordsText = ViewBindings.findChildViewById(rootView, id);
      if (recordsText == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. Lookup order decides what is reported:
      // with both app_version and records absent, the break happens at app_version, and that is
      // the id named.
      return new ActivityAboutBinding((ConstraintLayout) rootView, logoImage, appVersionText, userAgreementText, privacyText, privacyDivider, restore, recordsText);
    }
    // Turns the numeric id into its full resource name, so the message names the absent view
    // rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
