/*
 * Wraps the inflated VIP purchase screen layout and gives typed, non-null access to its 21 child
 * views. Creation always runs through bind, which inflate calls after it builds the view tree.
 * bind looks up each view by id in a fixed order and only builds the holder once every lookup has
 * succeeded. If any id is absent, no holder is created and the first missing view's resource name
 * is reported in a NullPointerException. Callers then read the public final fields and use getRoot
 * as the content view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;
import com.youth.banner.Banner;

/**
 * Immutable holder: every field is assigned once in the private constructor, so the references
 * stay the same for the life of the binding.
 */
public final class ActivityVipSkin4Binding implements ViewBinding {
  /**
   * The very view passed to bind, cast to ConstraintLayout, and the value getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agreeLayer;

  /**
   * Typed as NestedScrollView and bound from the app_bar_layout id; a view of another type under
   * that id would make bind throw ClassCastException.
   */
  @NonNull
  public final NestedScrollView appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Banner banner;

  /**
   * A Barrier only positions other views and draws nothing, yet it is required like the rest, so a
   * layout without it fails bind.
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
  public final TextView findAccount;

  @NonNull
  public final TextView paragraph1;

  @NonNull
  public final TextView paragraph2;

  @NonNull
  public final TextView paragraph3;

  @NonNull
  public final TextView paragraph4;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView payButtonBadge;

  @NonNull
  public final TextView payButtonTip;

  @NonNull
  public final TextView privilegeTitle;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * ViewStub replaces itself with its inflated content when inflated, so after that this field
   * still points at the detached stub object.
   */
  @NonNull
  public final ViewStub style2Stub;

  /**
   * Private, so bind is the only way in, which guarantees each argument has already passed its
   * null check.
   */
  private ActivityVipSkin4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreeLayer, @NonNull NestedScrollView appBarLayout,
      @NonNull ImageView back, @NonNull Banner banner, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bottom, @NonNull CheckBox checkbox, @NonNull TextView checkboxText,
      @NonNull Banner commentBanner, @NonNull TextView commentsTitle, @NonNull TextView findAccount,
      @NonNull TextView paragraph1, @NonNull TextView paragraph2, @NonNull TextView paragraph3,
      @NonNull TextView paragraph4, @NonNull TextView payButton, @NonNull TextView payButtonBadge,
      @NonNull TextView payButtonTip, @NonNull TextView privilegeTitle,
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
    this.findAccount = findAccount;
    this.paragraph1 = paragraph1;
    this.paragraph2 = paragraph2;
    this.paragraph3 = paragraph3;
    this.paragraph4 = paragraph4;
    this.payButton = payButton;
    this.payButtonBadge = payButtonBadge;
    this.payButtonTip = payButtonTip;
    this.privilegeTitle = privilegeTitle;
    this.recyclerView = recyclerView;
    this.style2Stub = style2Stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams derived from a
   * container.
   */
  @NonNull
  public static ActivityVipSkin4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSkin4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false but still hands over parent so the inflater can build matching LayoutParams;
    // attaching happens just below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_vip_skin4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the declared order and stop at the first miss, so only one missing id is ever
   * reported even when several are absent.
   */
  @NonNull
  public static ActivityVipSkin4Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return so control lands on
    // the throw with id still set to the view that failed.
    missingId: {
      id = R.id.agree_layer;
      ConstraintLayout agreeLayer = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      NestedScrollView appBarLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The bottom and checkbox ids are read from a different R class than the other ids, so a
      // layout whose views carry the app's own ids under those names would not be found here.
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

      id = R.id.find_account;
      TextView findAccount = ViewBindings.findChildViewById(rootView, id);
      if (findAccount == null) {
        break missingId;
      }

      // The ids p1 to p4 feed the fields paragraph1 to paragraph4 in matching order.
      id = R.id.p1;
      TextView paragraph1 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph1 == null) {
        break missingId;
      }

      id = R.id.p2;
      TextView paragraph2 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph2 == null) {
        break missingId;
      }

      id = R.id.p3;
      TextView paragraph3 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph3 == null) {
        break missingId;
      }

      id = R.id.p4;
      TextView paragraph4 = ViewBindings.findChildViewById(rootView, id);
      if (paragraph4 == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_btn_badge;
      TextView payButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (payButtonBadge == null) {
        break missingId;
      }

      id = R.id.pay_btn_tip;
      TextView payButtonTip = ViewBindings.findChildViewById(rootView, id);
      if (payButtonTip == null) {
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

      // The cast runs only after all 21 lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException rather than the missing-view message.
      return new ActivityVipSkin4Binding((ConstraintLayout) rootView, agreeLayer, appBarLayout,
          back, banner, barrier, bottom, checkbox, checkboxText, commentBanner, commentsTitle,
          findAccount, paragraph1, paragraph2, paragraph3, paragraph4, payButton, payButtonBadge,
          payButtonTip, privilegeTitle, recyclerView, style2Stub);
    }
    // Turns the int id into its full resource name, so a missing pay_btn yields a message ending
    // in id/pay_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
