/*
 * Binds the activity_main layout. inflate builds the tree, bind finds five required children under
 * the root, and the private constructor stores them as typed final fields. It follows the same
 * labeled-block scheme as the capture result binding and throws a NullPointerException naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class MainBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FragmentContainerView fragmentContainer;

  /**
   * Holds the ViewStub itself. Once the stub is inflated it removes itself from the hierarchy, so
   * this field no longer points at a live view, and the inflated content must be reached through
   * what the stub's inflate returns.
   */
  @NonNull public final ViewStub permissionApplyStub;

  @NonNull public final LinearLayout tabLayout;

  @NonNull public final TextView title;

  @NonNull public final ImageView vipTitle;

  private MainBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ViewStub permissionApplyStub,
      @NonNull LinearLayout tabLayout, @NonNull TextView title, @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.permissionApplyStub = permissionApplyStub;
    this.tabLayout = tabLayout;
    this.title = title;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the return value. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.permission_apply_stub;
      ViewStub permissionApplyStub = ViewBindings.findChildViewById(rootView, id);
      if (permissionApplyStub == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This id is read from the androidx.media R class rather than the app's R. The lookup
      // matches whichever child carries that numeric value.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. Success returns here, so the code after the block runs
      // only when a lookup failed.
      return new MainBinding2((ConstraintLayout) rootView, fragmentContainer, permissionApplyStub,
          tabLayout, title, vipTitle);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
