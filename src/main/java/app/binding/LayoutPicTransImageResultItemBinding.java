/*
 * Binds an item layout whose ConstraintLayout root holds two ImageViews, found by ids image and
 * original. inflate produces the view tree and passes it to bind. bind looks up both children in
 * that order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class LayoutPicTransImageResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView originalImage;

  private LayoutPicTransImageResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView original) {
    this.rootLayout = rootView;
    this.imageView = image;
    this.originalImage = original;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPicTransImageResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the fully qualified R class, which is a different class from the
    // imported R. Attach stays false so the new root is returned, and it is added to parent by
    // hand when requested.
    View root = inflater.inflate(
        com.hnlyr.scanner.champain.R.layout.layout_pic_trans_image_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPicTransImageResultItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.original;
      ImageView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with
      // ClassCastException only after both images were found.
      return new LayoutPicTransImageResultItemBinding((ConstraintLayout) rootView, image, original);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
