/*
 * Gives typed access to fourteen views of one layout: five ConstraintLayout sections, six
 * ImageViews, two TextViews and a ShapeableImageView. Callers use one of two inflate overloads or
 * pass an already inflated tree to bind. Both paths end in bind, which looks up every id in a
 * fixed order and builds the instance only when all are found. Every field is final, so a binding
 * stays tied to the one tree it was built from.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.hnlyr.scanner.champain.R;

public final class MeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout about;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ConstraintLayout contact;

  @NonNull
  public final ConstraintLayout feedback;

  @NonNull
  public final ImageView icAbout;

  @NonNull
  public final ImageView icContact;

  @NonNull
  public final ImageView icFeedback;

  @NonNull
  public final ImageView icLogout;

  @NonNull
  public final ImageView icLogoutVivo;

  @NonNull
  public final ConstraintLayout logout;

  @NonNull
  public final ConstraintLayout logoutVivo;

  @NonNull
  public final ImageView vipContainer;

  @NonNull
  public final TextView vipExpire;

  private MeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout about,
      @NonNull TextView appName, @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout contact,
      @NonNull ConstraintLayout feedback, @NonNull ImageView icAbout, @NonNull ImageView icContact,
      @NonNull ImageView icFeedback, @NonNull ImageView icLogout, @NonNull ImageView icLogoutVivo,
      @NonNull ConstraintLayout logout, @NonNull ConstraintLayout logoutVivo,
      @NonNull ImageView vipContainer, @NonNull TextView vipExpire) {
    this.rootView = rootView;
    this.about = about;
    this.appName = appName;
    this.avatar = avatar;
    this.contact = contact;
    this.feedback = feedback;
    this.icAbout = icAbout;
    this.icContact = icContact;
    this.icFeedback = icFeedback;
    this.icLogout = icLogout;
    this.icLogoutVivo = icLogoutVivo;
    this.logout = logout;
    this.logoutVivo = logoutVivo;
    this.vipContainer = vipContainer;
    this.vipExpire = vipExpire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's own layout attributes get no layout params
    // from a container, and the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false so that inflate returns this layout's
    // root rather than the parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_me_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id holds
    // exactly the view that was not found and no later view is searched. For example, if about is
    // found but app_name is not, id equals the app_name id at the break and the exception names
    // app_name.
    missingId: {
      id = R.id.about;
      ConstraintLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The generic result is cast to ShapeableImageView on assignment; a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contact;
      ConstraintLayout contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.feedback;
      ConstraintLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.ic_about;
      ImageView icAbout = ViewBindings.findChildViewById(rootView, id);
      if (icAbout == null) {
        break missingId;
      }

      id = R.id.ic_contact;
      ImageView icContact = ViewBindings.findChildViewById(rootView, id);
      if (icContact == null) {
        break missingId;
      }

      id = R.id.ic_feedback;
      ImageView icFeedback = ViewBindings.findChildViewById(rootView, id);
      if (icFeedback == null) {
        break missingId;
      }

      id = R.id.ic_logout;
      ImageView icLogout = ViewBindings.findChildViewById(rootView, id);
      if (icLogout == null) {
        break missingId;
      }

      id = R.id.ic_logout_vivo;
      ImageView icLogoutVivo = ViewBindings.findChildViewById(rootView, id);
      if (icLogoutVivo == null) {
        break missingId;
      }

      id = R.id.logout;
      ConstraintLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.logout_vivo;
      ConstraintLayout logoutVivo = ViewBindings.findChildViewById(rootView, id);
      if (logoutVivo == null) {
        break missingId;
      }

      id = R.id.vip_container;
      ImageView vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vip_expire;
      TextView vipExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipExpire == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new MeFragmentBinding((ConstraintLayout) rootView, about, appName, avatar, contact,
          feedback, icAbout, icContact, icFeedback, icLogout, icLogoutVivo, logout, logoutVivo,
          vipContainer, vipExpire);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message, and
    // itself throws Resources.NotFoundException if the id is not a known resource. The
    // NullPointerException that follows is unchecked, so callers that do not catch it fail at bind
    // time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
