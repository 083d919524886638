/*
 * Binds a layout with a scroll view, a view pager, four indicator views, a list, a checkbox, a
 * loading bar, a Barrier and several text and image views, all under a ConstraintLayout root. The
 * inflate overloads create the view tree and hand its root to bind. bind resolves twenty-one
 * children in a fixed order, stops at the first missing one and throws with its resource name.
 * Only when every lookup succeeds does the private constructor run, so each public field of a
 * returned instance refers to a view found in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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

public final class VipBinding implements ViewBinding {
  /**
   * The layout's outermost view; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView findAccount;

  /**
   * The four indicator fields are typed as plain View, so only View methods are available on them
   * without a cast.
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
  public final ProgressBar loading;

  /**
   * A Barrier is a ConstraintLayout helper that positions against the edge of the views it
   * references; it is bound like any other child and must be present.
   */
  @NonNull
  public final Barrier payTypeBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final ImageView vipDesc;

  @NonNull
  public final TextView vipDetail1;

  @NonNull
  public final TextView vipDetail2;

  @NonNull
  public final TextView vipDetail3;

  @NonNull
  public final TextView vipDetail4;

  @NonNull
  public final TextView vipDetailPrice;

  @NonNull
  public final ImageView vipTitle;

  @NonNull
  public final TextView wechat;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private VipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alipay,
      @NonNull ImageView back, @NonNull CheckBox checkbox, @NonNull TextView findAccount,
      @NonNull View indicator0, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull ProgressBar loading, @NonNull Barrier payTypeBarrier,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull ViewPager2 viewpager, @NonNull ImageView vipDesc, @NonNull TextView vipDetail1,
      @NonNull TextView vipDetail2, @NonNull TextView vipDetail3, @NonNull TextView vipDetail4,
      @NonNull TextView vipDetailPrice, @NonNull ImageView vipTitle, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.back = back;
    this.checkbox = checkbox;
    this.findAccount = findAccount;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.loading = loading;
    this.payTypeBarrier = payTypeBarrier;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.viewpager = viewpager;
    this.vipDesc = vipDesc;
    this.vipDetail1 = vipDetail1;
    this.vipDetail2 = vipDetail2;
    this.vipDetail3 = vipDetail3;
    this.vipDetail4 = vipDetail4;
    this.vipDetailPrice = vipDetailPrice;
    this.vipTitle = vipTitle;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, the outermost view of the layout.
    return rootView;
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller is responsible for placing
    // getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself, which bind requires;
    // attaching, when requested, happens through addView on parent, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order below and each break leaves id at the failing one; for example, if
    // the first four children resolve but indicator0 is absent, id equals R.id.indicator0 and the
    // search stops before indicator1.
    missingId: {
      id = R.id.alipay;
      // findChildViewById searches the views below rootView and returns null if none has this id.
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      ImageView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_detail_1;
      TextView vipDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail1 == null) {
        break missingId;
      }

      id = R.id.vip_detail_2;
      TextView vipDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail2 == null) {
        break missingId;
      }

      id = R.id.vip_detail_3;
      TextView vipDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail3 == null) {
        break missingId;
      }

      id = R.id.vip_detail_4;
      TextView vipDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (vipDetail4 == null) {
        break missingId;
      }

      id = R.id.vip_detail_price;
      TextView vipDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipDetailPrice == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a different root type would
      // fail here with a ClassCastException even though every child was found.
      return new VipBinding((ConstraintLayout) rootView, alipay, back, checkbox, findAccount,
          indicator0, indicator1, indicator2, indicator3, loading, payTypeBarrier, recyclerView,
          scrollView, viewpager, vipDesc, vipDetail1, vipDetail2, vipDetail3, vipDetail4,
          vipDetailPrice, vipTitle, wechat);
    }
    // getResourceName maps the failed id to its package:type/entry name, so the message identifies
    // exactly which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
