/*
 * Binds a result layout that pairs an image pager and its indicator text with a recognition area
 * holding the result text, a tips line and a toggle text. Both inflate overloads end in bind,
 * which looks up the six children in a fixed order. The first missing child stops the search and
 * is reported by name in a NullPointerException. A successful bind yields an object whose public
 * fields are all non-null and never reassigned, with getRoot returning the layout's
 * ConstraintLayout root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.hnlyr.scanner.champain.R;

public final class PicTranslateTextResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imageIndicator;

  @NonNull
  public final ViewPager2 imagePager;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView; getRoot does not return it.
   */
  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView toggleImage;

  private PicTranslateTextResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageIndicator, @NonNull ViewPager2 imagePager,
      @NonNull ConstraintLayout recognitionLayout, @NonNull TextView textResult,
      @NonNull TextView tips, @NonNull TextView toggleImage) {
    this.rootView = rootView;
    this.imageIndicator = imageIndicator;
    this.imagePager = imagePager;
    this.recognitionLayout = recognitionLayout;
    this.textResult = textResult;
    this.tips = tips;
    this.toggleImage = toggleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicTranslateTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers that attach the view themselves: no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicTranslateTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the inflater returns it rather than parent; parent must
    // be non-null whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_pic_translate_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTranslateTextResultBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // If, say, image_indicator and image_pager resolve but recognition_layout does not, the break
    // exits here with id equal to R.id.recognition_layout, skipping the later lookups.
    missingId: {
      id = R.id.image_indicator;
      TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.text_result;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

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

      return new PicTranslateTextResultBinding((ConstraintLayout) rootView, imageIndicator,
          imagePager, recognitionLayout, textResult, tips, toggleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
