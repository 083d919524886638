/*
 * Binds the activity_vip layout: alipay and wechat labels, a pay button with badge and tip, a
 * checkbox with its text, privilege labels, a ViewPager2 with four indicator views, two
 * RecyclerViews and a stub for an alternate style. Either inflate overload produces the root view
 * and passes it to bind. bind resolves twenty-seven child views one after another and constructs
 * the binding only when every one is found. The first absent id stops the lookup and is reported
 * through a NullPointerException carrying its resource name. All fields are final and are set
 * once, in the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.hnlyr.scanner.champain.R;

public final class VipBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agreeLayer;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final ImageView back;

  /**
   * barrier and payTypeBarrier are ConstraintLayout helpers that position other views from the
   * edges of the views they reference; they draw nothing themselves.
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
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final TextView findAccount;

  /**
   * The four indicator views are separate fields, not an array, so code that walks them by index
   * must name each one.
   */
  @NonNull
  public final View indicator0;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final View line;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView payBtnBadge;

  @NonNull
  public final TextView payBtnTip;

  @NonNull
  public final Barrier payTypeBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ViewStub stays in the tree only until it is inflated; after that it is removed, so this
   * reference points to a detached stub, and a second inflate call on it throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub style2Stub;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView vipPrivilege;

  @NonNull
  public final TextView vipPrivilege1;

  @NonNull
  public final TextView vipPrivilege2;

  @NonNull
  public final TextView vipPrivilege3;

  @NonNull
  public final TextView vipPrivilege4;

  @NonNull
  public final TextView wechat;

  /**
   * Takes every view as already resolved; only bind calls it, after checking that each view is
   * non-null.
   */
  private VipBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout agreeLayer,
      @NonNull TextView alipay, @NonNull ImageView back, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bottom, @NonNull CheckBox checkbox, @NonNull TextView checkboxText,
      @NonNull RecyclerView commentsRecyclerView, @NonNull TextView findAccount,
      @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull View line, @NonNull TextView payBtn,
      @NonNull TextView payBtnBadge, @NonNull TextView payBtnTip, @NonNull Barrier payTypeBarrier,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub style2Stub,
      @NonNull ViewPager2 viewPager, @NonNull TextView vipPrivilege, @NonNull TextView vipPrivilege1,
      @NonNull TextView vipPrivilege2, @NonNull TextView vipPrivilege3,
      @NonNull TextView vipPrivilege4, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.agreeLayer = agreeLayer;
    this.alipay = alipay;
    this.back = back;
    this.barrier = barrier;
    this.bottom = bottom;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.commentsRecyclerView = commentsRecyclerView;
    this.findAccount = findAccount;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.line = line;
    this.payBtn = payBtn;
    this.payBtnBadge = payBtnBadge;
    this.payBtnTip = payBtnTip;
    this.payTypeBarrier = payTypeBarrier;
    this.recyclerView = recyclerView;
    this.style2Stub = style2Stub;
    this.viewPager = viewPager;
    this.vipPrivilege = vipPrivilege;
    this.vipPrivilege1 = vipPrivilege1;
    this.vipPrivilege2 = vipPrivilege2;
    this.vipPrivilege3 = vipPrivilege3;
    this.vipPrivilege4 = vipPrivilege4;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root element of activity_vip are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always false here so inflate returns the layout root itself, which bind needs. Attaching
    // afterwards with addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding2 bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so when the labeled block is left by break, id is
    // the id of the view that was not found. Example: if checkbox_text is absent, agree_layer
    // through checkbox have matched, id equals R.id.checkbox_text, and the exception names it.
    int id;
    missingId: {
      // Lookups run in this fixed sequence and search below rootView, not rootView itself; with
      // several views missing, only the earliest in the sequence is reported.
      id = R.id.agree_layer;
      ConstraintLayout agreeLayer = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayer == null) {
        break missingId;
      }

      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The bottom and checkbox ids come from com.mobile.auth.R, not the app's R. Lookup compares
      // only the integer id, so the layout must give these two views those same id values.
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

      id = R.id.comments_recycler_view;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.find_account;
      TextView findAccount = ViewBindings.findChildViewById(rootView, id);
      if (findAccount == null) {
        break missingId;
      }

      id = R.id.indicator0;
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.pay_type_barrier;
      Barrier payTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (payTypeBarrier == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The stub is found only if bind runs before it has been inflated; once inflated, it leaves
      // the tree, so this lookup fails and bind throws for style2_stub.
      id = R.id.style2_stub;
      ViewStub style2Stub = ViewBindings.findChildViewById(rootView, id);
      if (style2Stub == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_privilege;
      TextView vipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege == null) {
        break missingId;
      }

      id = R.id.vip_privilege1;
      TextView vipPrivilege1 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege1 == null) {
        break missingId;
      }

      id = R.id.vip_privilege2;
      TextView vipPrivilege2 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege2 == null) {
        break missingId;
      }

      id = R.id.vip_privilege3;
      TextView vipPrivilege3 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege3 == null) {
        break missingId;
      }

      id = R.id.vip_privilege4;
      TextView vipPrivilege4 = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege4 == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Every reference passed here has been checked non-null above; the cast requires the
      // activity_vip root to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new VipBinding2((ConstraintLayout) rootView, agreeLayer, alipay, back, barrier, bottom,
          checkbox, checkboxText, commentsRecyclerView, findAccount, indicator0, indicator1,
          indicator2, indicator3, line, payBtn, payBtnBadge, payBtnTip, payTypeBarrier,
          recyclerView, style2Stub, viewPager, vipPrivilege, vipPrivilege1, vipPrivilege2,
          vipPrivilege3, vipPrivilege4, wechat);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // message; an id with no resource entry would itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
