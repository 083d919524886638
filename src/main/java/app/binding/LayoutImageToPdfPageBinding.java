/*
 * Binds one page layout, with three ImageViews, an inner ConstraintLayout and a ScanWaterMarkView,
 * to final fields so callers can fill them without id lookups. inflate builds the tree unattached,
 * optionally adds it to the parent, then hands it to bind. bind checks the five ids in order and
 * either returns a complete binding or throws, naming the first missing id.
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

import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.ScanWaterMarkView;

public final class LayoutImageToPdfPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  /**
   * A separate view found by R.id.page inside the root, not the root itself, even though both are
   * ConstraintLayouts; getRoot returns the outer one.
   */
  @NonNull
  public final ConstraintLayout page;

  @NonNull
  public final ScanWaterMarkView watermark;

  private LayoutImageToPdfPageBinding(@NonNull ConstraintLayout root, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ConstraintLayout page,
      @NonNull ScanWaterMarkView watermark) {
    this.root = root;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.page = page;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutImageToPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_to_pdf_page, parent, false);
    // The root is added before bind validates it, so a missing view still leaves the root attached
    // to parent; a null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageToPdfPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.page;
      ConstraintLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.watermark;
      // The variable type drives the generic cast in findChildViewById, so a view of a different
      // class at R.id.watermark throws a ClassCastException here rather than breaking out.
      ScanWaterMarkView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      return new LayoutImageToPdfPageBinding((ConstraintLayout) rootView, image1, image2, image3,
          page, watermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
