/*
 * Holds typed references to the twenty child views of the VIP skin activity layout, including an
 * app bar, two banners, two recycler views, a pay button with badge and tip, an agreement checkbox
 * area and a view stub. Callers either inflate through one of the two inflate overloads or bind an
 * existing root. bind resolves every child in a fixed order, and the private constructor only
 * stores what bind found. getRoot returns the same ConstraintLayout that bind cast, so that one
 * view is what gets shown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hnlyr.scanner.champain.R;
import com.youth.banner.Banner;

public final class VipSkinActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agreeLayer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Banner banner;

  /**
   * A ConstraintLayout helper rather than a visible widget. It is still found under the root by id
   * like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final Banner commentBanner;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final ConstraintLayout featureBar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View featureBg;

  @NonNull
  public final TextView findAccount;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final TextView payBtnTip;

  @NonNull
  public final RecyclerView privilegeRecycler;

  @NonNull
  public final TextView privilegeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ViewStub is replaced in the hierarchy once it is inflated. After that, this field still
   * points at the detached stub, while the inflated content is the view returned by the stub's
   * inflate call.
   */
  @NonNull
  public final ViewStub style2Stub;

  /**
   * Private, so every instance comes from bind with all twenty references already checked as
   * non-null.
   */
  private VipSkinActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreeLayer, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView back, @NonNull Banner banner, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bottom, @NonNull CheckBox checkbox, @NonNull TextView checkboxText,
      @NonNull Banner commentBanner, @NonNull TextView commentsTitle,
      @NonNull ConstraintLayout featureBar, @NonNull View featureBg, @NonNull TextView findAccount,
      @NonNull TextView payBtn, @NonNull TextView payBtnBadge, @NonNull TextView payBtnTip,
      @NonNull RecyclerView privilegeRecycler, @NonNull TextView privilegeTitle,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub style2Stub) {
    this.rootView = rootView;
    this.agreeLayer = agreeLayer;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.banner = banner;
    this.barrier = barrier;
    this.bottom = bottom;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.commentBanner = commentBanner;
    this.commentsTitle = commentsTitle;
    this.featureBar = featureBar;
    this.featureBg = featureBg;
    this.findAccount = findAccount;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.privilegeRecycler = privilegeRecycler;
    this.privilegeTitle = privilegeTitle;
    this.recyclerView = recyclerView;
    this.style2Stub = style2Stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSkinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSkinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_vip_skin2 without attaching, then attaches manually if asked. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_vip_skin2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSkinActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Lookups run in field order and stop at the first null. When several views are absent, only
    // the earliest appears in the error: with agree_layer and back both missing, agree_layer is
    // named.
    missingId: {
      id = R.id.agree_layer;
      ConstraintLayout agreeLayer = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // bottom and checkbox take their ids from the com.mobile.auth R class instead of the app's
      // own. The lookup matches on the numeric value alone, so the layout's views must carry
      // exactly those ids.
      id = com.mobile.auth.R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.comment_banner;
      Banner commentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commentBanner == null) {
        break missingId;
      }

      id = R.id.comments_title;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.feature_bar;
      ConstraintLayout featureBar = ViewBindings.findChildViewById(rootView, id);
      if (featureBar == null) {
        break missingId;
      }

      id = R.id.feature_bg;
      View featureBg = ViewBindings.findChildViewById(rootView, id);
      if (featureBg == null) {
        break missingId;
      }

      id = R.id.find_account;
      TextView findAccount = ViewBindings.findChildViewById(rootView, id);
      if (findAccount == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_btn_badge;
      TextView payBtnBadge = ViewBindings.findChildViewById(rootView, id);
      if (payBtnBadge == null) {
        break missingId;
      }

      id = R.id.pay_btn_tip;
      TextView payBtnTip = ViewBindings.findChildViewById(rootView, id);
      if (payBtnTip == null) {
        break missingId;
      }

      id = R.id.privilege_recycler;
      RecyclerView privilegeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (privilegeRecycler == null) {
        break missingId;
      }

      id = R.id.privilege_title;
      TextView privilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (privilegeTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The stub itself is looked up, so bind only succeeds while the stub is still in the tree.
      // Binding a root whose stub was already inflated finds null here and throws.
      id = R.id.style2_stub;
      ViewStub style2Stub = ViewBindings.findChildViewById(rootView, id);
      if (style2Stub == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all twenty lookups have passed.
      return new VipSkinActivityBinding((ConstraintLayout) rootView, agreeLayer, appBarLayout, back,
          banner, barrier, bottom, checkbox, checkboxText, commentBanner, commentsTitle,
          featureBar, featureBg, findAccount, payBtn, payBtnBadge, payBtnTip, privilegeRecycler,
          privilegeTitle, recyclerView, style2Stub);
    }
    // Reached only through a break, with id last set at the failed lookup. For example, if only
    // pay_btn_tip is missing, the fifteen earlier lookups succeed, id is set to pay_btn_tip, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
