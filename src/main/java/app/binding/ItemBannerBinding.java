/*
 * Binds the item_banner_5 layout, whose ConstraintLayout root must contain one Banner with ID
 * banner. inflate builds the tree, optionally adds it to the parent, and hands it to bind, which
 * checks for that child and wraps both views in a new instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;
import com.youth.banner.Banner;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  private ItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_banner_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block; the ID is looked up and reported
    // directly.
    Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
    if (banner == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(R.id.banner)));
    }

    return new ItemBannerBinding((ConstraintLayout) rootView, banner);
  }
}
