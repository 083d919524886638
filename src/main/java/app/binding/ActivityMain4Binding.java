/*
 * Gives typed access to a layout holding a fragment container, a ViewStub, a tab LinearLayout, a
 * title text and a title image. inflate builds the view tree and passes its root to bind. bind
 * finds the five views in order and throws on the first one absent, so a returned binding has no
 * null fields.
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

public final class ActivityMain4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This binding only keeps the reference and adds no fragments itself.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds the stub itself. Once the stub is inflated it is replaced in the hierarchy, and this
   * field still refers to the detached stub, not to the view it inflated.
   */
  @NonNull
  public final ViewStub permissionApplyStub;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipTitle;

  private ActivityMain4Binding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ViewStub permissionApplyStub, @NonNull LinearLayout tabLayout,
      @NonNull TextView title, @NonNull ImageView vipTitle) {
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
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout root comes back for bind. When attachToParent is true, addView
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.permission_apply_stub;
      // The stub is found only while it has not been inflated, because inflating removes it from
      // the tree. bind must therefore run before the stub is inflated, or it throws naming this
      // ID.
      ViewStub permissionApplyStub = ViewBindings.findChildViewById(rootView, id);
      if (permissionApplyStub == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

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

      // Reached after all five lookups succeed; the cast requires a ConstraintLayout root.
      return new ActivityMain4Binding((ConstraintLayout) rootView, fragmentContainer,
          permissionApplyStub, tabLayout, title, vipTitle);
    }
    // Names the first ID not found, following the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
