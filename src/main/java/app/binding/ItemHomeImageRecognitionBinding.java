/*
 * Binds the three views of the item_home_image_recognition layout, two text views and an image, to
 * final fields under a ConstraintLayout root. inflate creates the tree without attaching it, adds
 * it to the parent if asked, then passes it to bind. bind looks up each id in order and builds the
 * binding only if all three are found; otherwise it throws with the resource name of the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class ItemHomeImageRecognitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView ocrCardDesc;

  @NonNull
  public final ImageView ocrCardImg;

  @NonNull
  public final TextView ocrCardTitle;

  private ItemHomeImageRecognitionBinding(@NonNull ConstraintLayout root,
      @NonNull TextView ocrCardDesc, @NonNull ImageView ocrCardImg,
      @NonNull TextView ocrCardTitle) {
    this.root = root;
    this.ocrCardDesc = ocrCardDesc;
    this.ocrCardImg = ocrCardImg;
    this.ocrCardTitle = ocrCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * This is the only inflate form here; attachToParent set to true needs a non-null parent,
   * because parent.addView is called directly.
   */
  @NonNull
  public static ItemHomeImageRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_image_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeImageRecognitionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order fixes which id is reported: if both ocr_card_desc and ocr_card_title are absent,
      // the break fires at ocr_card_desc first.
      id = R.id.ocr_card_desc;
      TextView ocrCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardDesc == null) {
        break missingId;
      }

      id = R.id.ocr_card_img;
      ImageView ocrCardImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardImg == null) {
        break missingId;
      }

      id = R.id.ocr_card_title;
      TextView ocrCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardTitle == null) {
        break missingId;
      }

      // rootView is cast only here, so a root of another class passes all three lookups and then
      // throws a ClassCastException.
      return new ItemHomeImageRecognitionBinding((ConstraintLayout) rootView, ocrCardDesc,
          ocrCardImg, ocrCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
