/*
 * Holds typed references to the footer layout of the OCR text result screen: a row of action
 * buttons for convert, copy, save, share, split, toggle and translate, each a ConstraintLayout
 * paired with its own label TextView. It also holds an export area (exportExpand) with PDF, Word
 * and Excel text buttons, plus a background view. inflate builds the tree and passes it to bind,
 * which finds all twenty-two children in declaration order and throws on the first one missing.
 * Because every field is final and checked, a constructed binding always has every view; callers
 * change labels and attach click handlers through these fields.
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

public final class LayoutOcrTextResultFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each action appears as a pair: the ConstraintLayout is the clickable container and the
   * matching Txt field is its label, so updating an action usually means touching both fields.
   */
  @NonNull
  public final ConstraintLayout actionConvert;

  @NonNull
  public final TextView actionConvertTxt;

  @NonNull
  public final ConstraintLayout actionCopy;

  @NonNull
  public final TextView actionCopyTxt;

  /**
   * actionExcel, actionPdf and actionWord are text views, not containers, so the click handlers
   * for export formats are set directly on the text.
   */
  @NonNull
  public final TextView actionExcel;

  @NonNull
  public final TextView actionExport;

  /**
   * These labels name the PDF and Word export options and are separate views from actionPdf and
   * actionWord.
   */
  @NonNull
  public final TextView actionExportPdfTxt;

  @NonNull
  public final TextView actionExportWordTxt;

  @NonNull
  public final TextView actionPdf;

  @NonNull
  public final ConstraintLayout actionSave;

  @NonNull
  public final TextView actionSaveTxt;

  @NonNull
  public final ConstraintLayout actionShare;

  @NonNull
  public final TextView actionShareTxt;

  @NonNull
  public final ConstraintLayout actionSplit;

  @NonNull
  public final TextView actionSplitTxt;

  @NonNull
  public final ConstraintLayout actionToggle;

  @NonNull
  public final TextView actionToggleTxt;

  @NonNull
  public final ConstraintLayout actionTranslate;

  @NonNull
  public final TextView actionTranslateTxt;

  @NonNull
  public final TextView actionWord;

  /**
   * Typed as a plain View because only its presence and visibility are used, not any
   * widget-specific behaviour.
   */
  @NonNull
  public final View bg;

  /**
   * Container for the export options; the caller can show or hide this whole group rather than
   * each format view.
   */
  @NonNull
  public final ConstraintLayout exportExpand;

  private LayoutOcrTextResultFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionConvert, @NonNull TextView actionConvertTxt,
      @NonNull ConstraintLayout actionCopy, @NonNull TextView actionCopyTxt,
      @NonNull TextView actionExcel, @NonNull TextView actionExport,
      @NonNull TextView actionExportPdfTxt, @NonNull TextView actionExportWordTxt,
      @NonNull TextView actionPdf, @NonNull ConstraintLayout actionSave,
      @NonNull TextView actionSaveTxt, @NonNull ConstraintLayout actionShare,
      @NonNull TextView actionShareTxt, @NonNull ConstraintLayout actionSplit,
      @NonNull TextView actionSplitTxt, @NonNull ConstraintLayout actionToggle,
      @NonNull TextView actionToggleTxt, @NonNull ConstraintLayout actionTranslate,
      @NonNull TextView actionTranslateTxt, @NonNull TextView actionWord, @NonNull View bg,
      @NonNull ConstraintLayout exportExpand) {
    this.rootView = rootView;
    this.actionConvert = actionConvert;
    this.actionConvertTxt = actionConvertTxt;
    this.actionCopy = actionCopy;
    this.actionCopyTxt = actionCopyTxt;
    this.actionExcel = actionExcel;
    this.actionExport = actionExport;
    this.actionExportPdfTxt = actionExportPdfTxt;
    this.actionExportWordTxt = actionExportWordTxt;
    this.actionPdf = actionPdf;
    this.actionSave = actionSave;
    this.actionSaveTxt = actionSaveTxt;
    this.actionShare = actionShare;
    this.actionShareTxt = actionShareTxt;
    this.actionSplit = actionSplit;
    this.actionSplitTxt = actionSplitTxt;
    this.actionToggle = actionToggle;
    this.actionToggleTxt = actionToggleTxt;
    this.actionTranslate = actionTranslate;
    this.actionTranslateTxt = actionTranslateTxt;
    this.actionWord = actionWord;
    this.bg = bg;
    this.exportExpand = exportExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's layout_ attributes are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcrTextResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching happens only in the branch below, so the footer is never added
    // twice.
    View root = inflater.inflate(R.layout.layout_ocr_text_result_footer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcrTextResultFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block runs twenty-two lookups in the order the fields are declared; id is reassigned
    // before each one, so a break leaves it holding the first missing view, and the views after it
    // are never searched.
    missingId: {
      // Each container is fetched before its label, so a layout lacking both reports the container
      // id.
      id = R.id.action_convert;
      ConstraintLayout actionConvert = ViewBindings.findChildViewById(rootView, id);
      if (actionConvert == null) {
        break missingId;
      }

      id = R.id.action_convert_txt;
      TextView actionConvertTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionConvertTxt == null) {
        break missingId;
      }

      id = R.id.action_copy;
      ConstraintLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.action_copy_txt;
      TextView actionCopyTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionCopyTxt == null) {
        break missingId;
      }

      id = R.id.action_excel;
      TextView actionExcel = ViewBindings.findChildViewById(rootView, id);
      if (actionExcel == null) {
        break missingId;
      }

      id = R.id.action_export;
      TextView actionExport = ViewBindings.findChildViewById(rootView, id);
      if (actionExport == null) {
        break missingId;
      }

      id = R.id.action_export_pdf_txt;
      TextView actionExportPdfTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionExportPdfTxt == null) {
        break missingId;
      }

      id = R.id.action_export_word_txt;
      TextView actionExportWordTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionExportWordTxt == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_save;
      ConstraintLayout actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_save_txt;
      TextView actionSaveTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveTxt == null) {
        break missingId;
      }

      id = R.id.action_share;
      ConstraintLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_share_txt;
      TextView actionShareTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionShareTxt == null) {
        break missingId;
      }

      id = R.id.action_split;
      ConstraintLayout actionSplit = ViewBindings.findChildViewById(rootView, id);
      if (actionSplit == null) {
        break missingId;
      }

      id = R.id.action_split_txt;
      TextView actionSplitTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionSplitTxt == null) {
        break missingId;
      }

      id = R.id.action_toggle;
      ConstraintLayout actionToggle = ViewBindings.findChildViewById(rootView, id);
      if (actionToggle == null) {
        break missingId;
      }

      id = R.id.action_toggle_txt;
      TextView actionToggleTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionToggleTxt == null) {
        break missingId;
      }

      id = R.id.action_translate;
      ConstraintLayout actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }

      id = R.id.action_translate_txt;
      TextView actionTranslateTxt = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslateTxt == null) {
        break missingId;
      }

      id = R.id.action_word;
      TextView actionWord = ViewBindings.findChildViewById(rootView, id);
      if (actionWord == null) {
        break missingId;
      }

      // bg is looked up like the others and must exist, even though it is only a plain View.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The export container is checked last, so it is reported only when every view before it was
      // found.
      id = R.id.export_expand;
      ConstraintLayout exportExpand = ViewBindings.findChildViewById(rootView, id);
      if (exportExpand == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the root must be a ConstraintLayout or
      // the cast throws ClassCastException. The arguments follow the constructor's parameter
      // order, so adding a view means editing the field, the constructor and this call together.
      return new LayoutOcrTextResultFooterBinding((ConstraintLayout) rootView, actionConvert,
          actionConvertTxt, actionCopy, actionCopyTxt, actionExcel, actionExport, actionExportPdfTxt,
          actionExportWordTxt, actionPdf, actionSave, actionSaveTxt, actionShare, actionShareTxt,
          actionSplit, actionSplitTxt, actionToggle, actionToggleTxt, actionTranslate,
          actionTranslateTxt, actionWord, bg, exportExpand);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message names the
    // view as declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
