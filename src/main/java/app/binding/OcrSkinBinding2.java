/*
 * Binds the fragment_ocr_skin3 layout: a banner ImageView, a nested header wrapped in its own
 * HeaderBinding, and a RecyclerView, all under a ConstraintLayout root. Callers go through either
 * inflate overload or pass an existing root to bind. Both routes end in bind, which checks the
 * three ids in order and throws for the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class OcrSkinBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  /**
   * Nested binding for the included header; the header's child views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final HeaderBinding fragHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private OcrSkinBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull HeaderBinding fragHeader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.banner = banner;
    this.fragHeader = fragHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrSkinBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root element of the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrSkinBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so inflate returns the layout's own root rather than the parent; attaching is
    // done afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ocr_skin3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrSkinBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.frag_header;
      View fragHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and handed to HeaderBinding.bind, which resolves the
      // header's own children before recycler_view is checked.
      HeaderBinding binding_fragHeader = HeaderBinding.bind(fragHeader);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new OcrSkinBinding2((ConstraintLayout) rootView, banner, binding_fragHeader,
          recyclerView);
    }
    // id still holds the last id tried, which is the missing one, so the message names that view
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
