/*
 * Binds the layout_floating_main_skin3 layout, a ConstraintLayout holding five ImageViews and four
 * TextViews, to typed fields. inflate produces the view tree without letting the inflater attach
 * it, adds it to the parent only on request, and passes the root to bind. bind looks up the nine
 * children in a fixed order and stops at the first missing id, throwing a NullPointerException
 * with its resource name. Otherwise every field is non-null once construction returns.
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

public final class LayoutFloatingMainSkin3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field order matches both the lookup order in bind and the constructor's argument order; adding
   * a view means updating all three in step.
   */
  @NonNull
  public final ImageView centerCamera;

  @NonNull
  public final ImageView floatHandwriting;

  @NonNull
  public final ImageView floatMulti;

  @NonNull
  public final ImageView floatPdf;

  @NonNull
  public final ImageView floatWord;

  @NonNull
  public final TextView handwritingTxt;

  @NonNull
  public final TextView multiTxt;

  @NonNull
  public final TextView pdfTxt;

  @NonNull
  public final TextView wordTxt;

  private LayoutFloatingMainSkin3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerCamera, @NonNull ImageView floatHandwriting,
      @NonNull ImageView floatMulti, @NonNull ImageView floatPdf, @NonNull ImageView floatWord,
      @NonNull TextView handwritingTxt, @NonNull TextView multiTxt, @NonNull TextView pdfTxt,
      @NonNull TextView wordTxt) {
    this.rootView = rootView;
    this.centerCamera = centerCamera;
    this.floatHandwriting = floatHandwriting;
    this.floatMulti = floatMulti;
    this.floatPdf = floatPdf;
    this.floatWord = floatWord;
    this.handwritingTxt = handwritingTxt;
    this.multiTxt = multiTxt;
    this.pdfTxt = pdfTxt;
    this.wordTxt = wordTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingMainSkin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, while passing parent still lets the
    // inflater derive layout params from it.
    View root = inflater.inflate(R.layout.layout_floating_main_skin3, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as the inflater's own attach but still
      // yields the root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingMainSkin3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // If this first lookup fails, id already holds center_camera when control reaches the
      // message code, so a layout lacking that view reports that id's resource name.
      id = R.id.center_camera;
      ImageView centerCamera = ViewBindings.findChildViewById(rootView, id);
      if (centerCamera == null) {
        break missingId;
      }

      id = R.id.float_handwriting;
      ImageView floatHandwriting = ViewBindings.findChildViewById(rootView, id);
      if (floatHandwriting == null) {
        break missingId;
      }

      id = R.id.float_multi;
      ImageView floatMulti = ViewBindings.findChildViewById(rootView, id);
      if (floatMulti == null) {
        break missingId;
      }

      id = R.id.float_pdf;
      ImageView floatPdf = ViewBindings.findChildViewById(rootView, id);
      if (floatPdf == null) {
        break missingId;
      }

      id = R.id.float_word;
      ImageView floatWord = ViewBindings.findChildViewById(rootView, id);
      if (floatWord == null) {
        break missingId;
      }

      // The text lookups run only after all five images are found, so a missing image is reported
      // before any missing text.
      id = R.id.handwriting_txt;
      TextView handwritingTxt = ViewBindings.findChildViewById(rootView, id);
      if (handwritingTxt == null) {
        break missingId;
      }

      id = R.id.multi_txt;
      TextView multiTxt = ViewBindings.findChildViewById(rootView, id);
      if (multiTxt == null) {
        break missingId;
      }

      id = R.id.pdf_txt;
      TextView pdfTxt = ViewBindings.findChildViewById(rootView, id);
      if (pdfTxt == null) {
        break missingId;
      }

      id = R.id.word_txt;
      TextView wordTxt = ViewBindings.findChildViewById(rootView, id);
      if (wordTxt == null) {
        break missingId;
      }

      // Every lookup has passed here, so the only remaining failure is the cast, which throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutFloatingMainSkin3Binding((ConstraintLayout) rootView, centerCamera,
          floatHandwriting, floatMulti, floatPdf, floatWord, handwritingTxt, multiTxt, pdfTxt,
          wordTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
