/*
 * Binds a home screen item layout made of six groups under one ConstraintLayout root, plus a
 * Lottie animation view. Each group is a ConstraintLayout with an image and a title; four of the
 * groups also have a description text. inflate creates the tree and hands it to bind. bind looks
 * up all 23 children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so the binding exists only when every view is present.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hnlyr.scanner.champain.R;

public final class ItemHomeOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * This view is bound from id ar, so the field name here differs from both the id and the
   * constructor parameter.
   */
  @NonNull
  public final ConstraintLayout arLayout;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView ocrArDesc;

  @NonNull
  public final ImageView ocrArImg;

  @NonNull
  public final TextView ocrArTitle;

  @NonNull
  public final ConstraintLayout ocrCard;

  @NonNull
  public final TextView ocrCardDesc;

  @NonNull
  public final ImageView ocrCardImg;

  @NonNull
  public final TextView ocrCardTitle;

  @NonNull
  public final ConstraintLayout ocrCount;

  @NonNull
  public final TextView ocrCountDesc;

  @NonNull
  public final ImageView ocrCountImg;

  @NonNull
  public final TextView ocrCountTitle;

  @NonNull
  public final ConstraintLayout ocrExcel;

  @NonNull
  public final TextView ocrExcelDesc;

  @NonNull
  public final ImageView ocrExcelImg;

  @NonNull
  public final TextView ocrExcelTitle;

  /**
   * Unlike the ar, card, count and excel groups, the pdf and word groups have only an image and a
   * title, with no description view.
   */
  @NonNull
  public final ConstraintLayout ocrPdf;

  @NonNull
  public final ImageView ocrPdfImg;

  @NonNull
  public final TextView ocrPdfTitle;

  @NonNull
  public final ConstraintLayout ocrWord;

  @NonNull
  public final ImageView ocrWordImg;

  @NonNull
  public final TextView ocrWordTitle;

  /**
   * Takes the root plus 23 children in the same order bind finds them, and stores each one as
   * given. Many parameters share a type (TextView, ImageView, ConstraintLayout), so swapping two
   * of them would still compile but would bind the wrong views.
   */
  private ItemHomeOcrBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ar,
      @NonNull LottieAnimationView lottie, @NonNull TextView ocrArDesc,
      @NonNull ImageView ocrArImg, @NonNull TextView ocrArTitle, @NonNull ConstraintLayout ocrCard,
      @NonNull TextView ocrCardDesc, @NonNull ImageView ocrCardImg,
      @NonNull TextView ocrCardTitle, @NonNull ConstraintLayout ocrCount,
      @NonNull TextView ocrCountDesc, @NonNull ImageView ocrCountImg,
      @NonNull TextView ocrCountTitle, @NonNull ConstraintLayout ocrExcel,
      @NonNull TextView ocrExcelDesc, @NonNull ImageView ocrExcelImg,
      @NonNull TextView ocrExcelTitle, @NonNull ConstraintLayout ocrPdf,
      @NonNull ImageView ocrPdfImg, @NonNull TextView ocrPdfTitle,
      @NonNull ConstraintLayout ocrWord, @NonNull ImageView ocrWordImg,
      @NonNull TextView ocrWordTitle) {
    this.rootLayout = rootView;
    this.arLayout = ar;
    this.lottie = lottie;
    this.ocrArDesc = ocrArDesc;
    this.ocrArImg = ocrArImg;
    this.ocrArTitle = ocrArTitle;
    this.ocrCard = ocrCard;
    this.ocrCardDesc = ocrCardDesc;
    this.ocrCardImg = ocrCardImg;
    this.ocrCardTitle = ocrCardTitle;
    this.ocrCount = ocrCount;
    this.ocrCountDesc = ocrCountDesc;
    this.ocrCountImg = ocrCountImg;
    this.ocrCountTitle = ocrCountTitle;
    this.ocrExcel = ocrExcel;
    this.ocrExcelDesc = ocrExcelDesc;
    this.ocrExcelImg = ocrExcelImg;
    this.ocrExcelTitle = ocrExcelTitle;
    this.ocrPdf = ocrPdf;
    this.ocrPdfImg = ocrPdfImg;
    this.ocrPdfTitle = ocrPdfTitle;
    this.ocrWord = ocrWord;
    this.ocrWordImg = ocrWordImg;
    this.ocrWordTitle = ocrWordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemHomeOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No one-argument overload exists here, so callers always pass a parent argument. It may be
    // null only when attachToParent is false, since parent.addView is called otherwise.
    View root = inflater.inflate(R.layout.item_home_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOcrBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    // id is reassigned just before each lookup, so at a break it holds the failing id. For
    // example, if ocr_card_desc is absent, ar through ocr_card were found, id is ocr_card_desc,
    // and ocr_card_img onward are never searched.
    missingId: {
      id = R.id.ar;
      ConstraintLayout ar = ViewBindings.findChildViewById(rootView, id);
      if (ar == null) {
        break missingId;
      }

      id = R.id.lottie;
      // findChildViewById is generic and returns whatever type the variable asks for. A view of
      // another type under this id fails at the assignment with ClassCastException rather than
      // reaching the missing-view exception.
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ocr_ar_desc;
      TextView ocrArDesc = ViewBindings.findChildViewById(rootView, id);
      if (ocrArDesc == null) {
        break missingId;
      }

      id = R.id.ocr_ar_img;
      ImageView ocrArImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrArImg == null) {
        break missingId;
      }

      id = R.id.ocr_ar_title;
      TextView ocrArTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrArTitle == null) {
        break missingId;
      }

      id = R.id.ocr_card;
      ConstraintLayout ocrCard = ViewBindings.findChildViewById(rootView, id);
      if (ocrCard == null) {
        break missingId;
      }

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

      id = R.id.ocr_count;
      ConstraintLayout ocrCount = ViewBindings.findChildViewById(rootView, id);
      if (ocrCount == null) {
        break missingId;
      }

      id = R.id.ocr_count_desc;
      TextView ocrCountDesc = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountDesc == null) {
        break missingId;
      }

      id = R.id.ocr_count_img;
      ImageView ocrCountImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountImg == null) {
        break missingId;
      }

      id = R.id.ocr_count_title;
      TextView ocrCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountTitle == null) {
        break missingId;
      }

      id = R.id.ocr_excel;
      ConstraintLayout ocrExcel = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcel == null) {
        break missingId;
      }

      id = R.id.ocr_excel_desc;
      TextView ocrExcelDesc = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcelDesc == null) {
        break missingId;
      }

      id = R.id.ocr_excel_img;
      ImageView ocrExcelImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcelImg == null) {
        break missingId;
      }

      id = R.id.ocr_excel_title;
      TextView ocrExcelTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcelTitle == null) {
        break missingId;
      }

      // The pdf and word groups take three lookups each instead of four, so the whole chain checks
      // 23 ids.
      id = R.id.ocr_pdf;
      ConstraintLayout ocrPdf = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdf == null) {
        break missingId;
      }

      id = R.id.ocr_pdf_img;
      ImageView ocrPdfImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdfImg == null) {
        break missingId;
      }

      id = R.id.ocr_pdf_title;
      TextView ocrPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdfTitle == null) {
        break missingId;
      }

      id = R.id.ocr_word;
      ConstraintLayout ocrWord = ViewBindings.findChildViewById(rootView, id);
      if (ocrWord == null) {
        break missingId;
      }

      id = R.id.ocr_word_img;
      ImageView ocrWordImg = ViewBindings.findChildViewById(rootView, id);
      if (ocrWordImg == null) {
        break missingId;
      }

      id = R.id.ocr_word_title;
      TextView ocrWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrWordTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up among the children. A root that is not a ConstraintLayout
      // raises ClassCastException here, after all 23 children were already found.
      return new ItemHomeOcrBinding((ConstraintLayout) rootView, ar, lottie, ocrArDesc, ocrArImg,
          ocrArTitle, ocrCard, ocrCardDesc, ocrCardImg, ocrCardTitle, ocrCount, ocrCountDesc,
          ocrCountImg, ocrCountTitle, ocrExcel, ocrExcelDesc, ocrExcelImg, ocrExcelTitle, ocrPdf,
          ocrPdfImg, ocrPdfTitle, ocrWord, ocrWordImg, ocrWordTitle);
    }
    // Reached only through a break, because a successful pass returns inside the labeled block.
    // The message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
