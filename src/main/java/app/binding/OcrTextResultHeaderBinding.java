/*
 * Binds the two text views of a header layout to typed fields. inflate creates the tree and passes
 * its root to bind, which looks up tips, then toggle_image, and fails with a NullPointerException
 * naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class OcrTextResultHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView toggleImage;

  private OcrTextResultHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tips,
      @NonNull TextView toggleImage) {
    this.rootView = rootView;
    this.tips = tips;
    this.toggleImage = toggleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrTextResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so that inflate gets
    // back the header root rather than the parent, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_ocr_text_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrTextResultHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toggle_image;
      TextView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a ConstraintLayout fails the
      // cast with ClassCastException.
      return new OcrTextResultHeaderBinding((ConstraintLayout) rootView, tips, toggleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
