/*
 * Binds the views of the activity_vip_skin3 layout to typed public fields, so callers reach each
 * widget without their own lookups. Both inflate methods build the view tree and end in bind; a
 * caller can also pass an already inflated root straight to bind. bind looks up all twenty child
 * views in a fixed order and builds an instance only when every one is found; otherwise it throws,
 * naming the first missing ID. The fields are final and set once in the private constructor, so a
 * binding always refers to the views of the one tree it was built from.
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

public final class ActivityVipSkin3Binding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot; bind casts the given view to
   * ConstraintLayout, so any other root type fails there with a ClassCastException.
   */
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
   * A Barrier is a ConstraintLayout helper that positions other views and draws nothing, yet bind
   * still requires its ID to be present in the layout.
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

  @NonNull
  public final TextView findAccount;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final TextView payBtnTip;

  @NonNull
  public final ConstraintLayout pop;

  @NonNull
  public final RecyclerView privilegeRecycler;

  @NonNull
  public final TextView privilegeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, and this field
   * still points at the stub, not at the view it produced.
   */
  @NonNull
  public final ViewStub style2Stub;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityVipSkin3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreeLayer, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView back, @NonNull Banner banner, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bottom, @NonNull CheckBox checkbox, @NonNull TextView checkboxText,
      @NonNull Banner commentBanner, @NonNull TextView commentsTitle,
      @NonNull ConstraintLayout featureBar, @NonNull TextView findAccount,
      @NonNull TextView payBtn, @NonNull TextView payBtnBadge, @NonNull TextView payBtnTip,
      @NonNull ConstraintLayout pop, @NonNull RecyclerView privilegeRecycler,
      @NonNull TextView privilegeTitle, @NonNull RecyclerView recyclerView,
      @NonNull ViewStub style2Stub) {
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
    this.findAccount = findAccount;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.pop = pop;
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
  public static ActivityVipSkin3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere;
    // the caller has to place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSkin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent without
    // adding the view; the add happens just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_skin3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is missing and ClassCastException when the
   * root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityVipSkin3Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    // Every break leaves this block with id still holding the ID that failed; if both pay_btn and
    // pop are absent, the lookup stops at pay_btn and the message names it, because pay_btn is
    // checked first.
    missingId: {
      id = R.id.agree_layer;
      // findChildViewById searches below the root, so a view carrying one of these IDs must be a
      // descendant, not the root itself.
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

      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.checkbox;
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

      id = R.id.pop;
      ConstraintLayout pop = ViewBindings.findChildViewById(rootView, id);
      if (pop == null) {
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

      id = R.id.style2_stub;
      ViewStub style2Stub = ViewBindings.findChildViewById(rootView, id);
      if (style2Stub == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed, so every field of the new binding is
      // non-null.
      return new ActivityVipSkin3Binding((ConstraintLayout) rootView, agreeLayer, appBarLayout,
          back, banner, barrier, bottom, checkbox, checkboxText, commentBanner, commentsTitle,
          featureBar, findAccount, payBtn, payBtnBadge, payBtnTip, pop, privilegeRecycler,
          privilegeTitle, recyclerView, style2Stub);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
