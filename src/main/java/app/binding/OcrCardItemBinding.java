/*
 * Binds the item_home_image_recognition_5 layout to a typed field for its ocr_card_img image; both
 * entry points end in bind, which builds the binding only when that view exists.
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

public final class OcrCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ocrCardImg;

  private OcrCardItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ocrCardImg) {
    this.rootLayout = rootLayout;
    this.ocrCardImg = ocrCardImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OcrCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters, then adds the root
    // itself when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_image_recognition_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrCardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ocr_card_img;
      ImageView ocrCardImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root view throws
      // ClassCastException.
      return new OcrCardItemBinding((ConstraintLayout) rootView, ocrCardImg);
    }
    // Reached only when ocr_card_img is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
