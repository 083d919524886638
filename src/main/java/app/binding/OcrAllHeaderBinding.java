/*
 * Wraps a header row layout so callers reach its animation view, inner container and title text
 * through typed fields instead of repeated id lookups. inflate builds the view from the layout and
 * hands it to bind. bind looks up each required child in a fixed order and either returns a
 * binding holding all three or throws naming the first id it could not find. The fields are set
 * once in the private constructor and never change afterwards.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hnlyr.scanner.champain.R;

public final class OcrAllHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ConstraintLayout ocr;

  @NonNull
  public final TextView ocrTitle;

  private OcrAllHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout ocr,
      @NonNull TextView ocrTitle) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.ocr = ocr;
    this.ocrTitle = ocrTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrAllHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the inflated root itself, which
    // bind needs; parent is still passed so its layout params apply, and attaching happens
    // separately below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ocr_all_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrAllHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ocr;
      ConstraintLayout ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }

      id = R.id.ocr_title;
      TextView ocrTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new OcrAllHeaderBinding((ConstraintLayout) rootView, lottie, ocr, ocrTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
