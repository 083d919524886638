/*
 * Binds the views of the fragment_me layout to typed final fields, so callers can use each view
 * directly without repeated lookups. inflate builds the layout from a LayoutInflater and passes
 * its root to bind, and bind can also be called alone on a view tree that already exists. bind
 * looks up twenty-nine child views by id in a fixed order. It either returns a binding holding all
 * of them or throws an exception naming the first id it could not find. getRoot returns the
 * top-level ConstraintLayout so it can be attached to the screen.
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

/**
 * The constructor is private, so bind is the only source of instances, and a binding never exists
 * with any of its view fields unset.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root of the bound view tree. It is kept private and reachable only through getRoot, the one
   * method the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and is set once from the views that bind found under
   * rootView. A new inflation of the layout needs a new binding to reach its views.
   */
  @NonNull
  public final ConstraintLayout about;

  @NonNull
  public final TextView appName;

  /**
   * Typed as the Material ShapeableImageView, so the element with this id in the layout must be
   * that class or a subclass. A plain ImageView there makes the typed lookup in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ConstraintLayout contact;

  @NonNull
  public final ConstraintLayout feedback;

  /**
   * The ImageView fields accept any ImageView subclass the layout places at their ids, since the
   * typed lookup only needs the found view to be assignable to ImageView.
   */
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
  public final ImageView icManage;

  @NonNull
  public final ImageView icMyDocuments;

  @NonNull
  public final ImageView icOcr;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ConstraintLayout logout;

  @NonNull
  public final ConstraintLayout logoutVivo;

  @NonNull
  public final ConstraintLayout manage;

  @NonNull
  public final ConstraintLayout myDocuments;

  @NonNull
  public final ConstraintLayout ocr;

  @NonNull
  public final ConstraintLayout share;

  @NonNull
  public final TextView titleNoVip;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final TextView vipCenter;

  @NonNull
  public final ConstraintLayout vipContainer;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipExpire;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipPay;

  /**
   * Receives twenty-nine views that bind has already found: ten ConstraintLayouts, twelve
   * ImageViews, six TextViews and one ShapeableImageView. Because many neighbouring parameters
   * share a type, passing logout where manage belongs would still compile. The argument order in
   * bind's final call must match this list exactly.
   */
  private FragmentMeBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout about, @androidx.annotation.NonNull TextView appName,
      @androidx.annotation.NonNull ShapeableImageView avatar,
      @androidx.annotation.NonNull ConstraintLayout contact,
      @androidx.annotation.NonNull ConstraintLayout feedback, @androidx.annotation.NonNull ImageView icAbout,
      @androidx.annotation.NonNull ImageView icContact,
      @androidx.annotation.NonNull ImageView icFeedback, @androidx.annotation.NonNull ImageView icLogout,
      @androidx.annotation.NonNull ImageView icLogoutVivo,
      @androidx.annotation.NonNull ImageView icManage,
      @androidx.annotation.NonNull ImageView icMyDocuments,
      @androidx.annotation.NonNull ImageView icOcr, @androidx.annotation.NonNull ImageView icShare,
      @androidx.annotation.NonNull ConstraintLayout logout,
      @androidx.annotation.NonNull ConstraintLayout logoutVivo,
      @androidx.annotation.NonNull ConstraintLayout manage,
      @androidx.annotation.NonNull ConstraintLayout myDocuments,
      @androidx.annotation.NonNull ConstraintLayout ocr, @androidx.annotation.NonNull ConstraintLayout share,
      @androidx.annotation.NonNull TextView titleNoVip, @androidx.annotation.NonNull ImageView vipBadge,
      @androidx.annotation.NonNull ImageView vipCard, @androidx.annotation.NonNull TextView vipCenter,
      @androidx.annotation.NonNull ConstraintLayout vipContainer,
      @androidx.annotation.NonNull TextView vipDesc, @androidx.annotation.NonNull TextView vipExpire,
      @androidx.annotation.NonNull ImageView vipIcon, @androidx.annotation.NonNull TextView vipPay) {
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
    this.icManage = icManage;
    this.icMyDocuments = icMyDocuments;
    this.icOcr = icOcr;
    this.icShare = icShare;
    this.logout = logout;
    this.logoutVivo = logoutVivo;
    this.manage = manage;
    this.myDocuments = myDocuments;
    this.ocr = ocr;
    this.share = share;
    this.titleNoVip = titleNoVip;
    this.vipBadge = vipBadge;
    this.vipCard = vipCard;
    this.vipCenter = vipCenter;
    this.vipContainer = vipContainer;
    this.vipDesc = vipDesc;
    this.vipExpire = vipExpire;
    this.vipIcon = vipIcon;
    this.vipPay = vipPay;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentMeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root, so the root's
    // layout_width and layout_height from the XML are not applied here.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentMeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the inflated root itself. A
    // non-null parent still lets the inflater build layout params from the root's attributes.
    // Attaching happens by hand below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so inflated and existing trees are checked the same way.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMeBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so after a break it still names the view that was not
    // found. For instance, if about and app_name are present but avatar is missing, id holds
    // R.id.avatar at the throw, and none of the later ids is looked up.
    missingId: {
      id = R.id.about;
      // findChildViewById looks through the descendants of rootView rather than rootView itself,
      // so the root's own id cannot satisfy any of these lookups.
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
      // Several of the ic_ and vip_ ids that follow are ImageViews; a view found with a different
      // class at any id fails the typed assignment with ClassCastException rather than a null
      // result.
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

      id = R.id.ic_manage;
      ImageView icManage = ViewBindings.findChildViewById(rootView, id);
      if (icManage == null) {
        break missingId;
      }

      id = R.id.ic_my_documents;
      ImageView icMyDocuments = ViewBindings.findChildViewById(rootView, id);
      if (icMyDocuments == null) {
        break missingId;
      }

      id = R.id.ic_ocr;
      ImageView icOcr = ViewBindings.findChildViewById(rootView, id);
      if (icOcr == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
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

      id = R.id.manage;
      ConstraintLayout manage = ViewBindings.findChildViewById(rootView, id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.my_documents;
      ConstraintLayout myDocuments = ViewBindings.findChildViewById(rootView, id);
      if (myDocuments == null) {
        break missingId;
      }

      id = R.id.ocr;
      ConstraintLayout ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_no_vip;
      TextView titleNoVip = ViewBindings.findChildViewById(rootView, id);
      if (titleNoVip == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.vip_card;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_center;
      TextView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_container;
      ConstraintLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_expire;
      TextView vipExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipExpire == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      TextView vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups return non-null views. The cast of rootView
      // still throws ClassCastException when bind is called on a root that is not a
      // ConstraintLayout.
      return new FragmentMeBinding((ConstraintLayout) rootView, about, appName, avatar, contact,
          feedback, icAbout, icContact, icFeedback, icLogout, icLogoutVivo, icManage, icMyDocuments,
          icOcr, icShare, logout, logoutVivo, manage, myDocuments, ocr, share, titleNoVip, vipBadge,
          vipCard, vipCenter, vipContainer, vipDesc, vipExpire, vipIcon, vipPay);
    }
    // getResourceName converts the numeric id into its package:type/entry form, so the message
    // reads as a layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException. Only the first missing id appears in the
    // message, even when several are absent, because the block stops at the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
