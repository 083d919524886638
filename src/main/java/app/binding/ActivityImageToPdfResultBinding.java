/*
 * Binds the image-to-PDF result screen's twelve child views to public final fields: five action
 * text views, back, edit and share images, an edit title, a list and two container layouts.
 * inflate inflates the layout and passes its root to bind. bind resolves the views in declaration
 * order and returns a binding whose fields are all non-null, or throws on the first view it cannot
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class ActivityImageToPdfResultBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionEdit;

  @NonNull
  public final TextView actionOcr;

  @NonNull
  public final TextView actionPdf;

  @NonNull
  public final TextView actionSave;

  @NonNull
  public final TextView actionWatermark;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView editTitle;

  /**
   * The field name differs from the layout ID it is read from (recyclerview), so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * bind is the only caller, so the non-null annotations hold because bind checks each view before
   * calling here.
   */
  private ActivityImageToPdfResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionEdit, @NonNull TextView actionOcr, @NonNull TextView actionPdf,
      @NonNull TextView actionSave, @NonNull TextView actionWatermark, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView edit, @NonNull TextView editTitle,
      @NonNull RecyclerView recyclerView, @NonNull ImageView share,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.actionEdit = actionEdit;
    this.actionOcr = actionOcr;
    this.actionPdf = actionPdf;
    this.actionSave = actionSave;
    this.actionWatermark = actionWatermark;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.edit = edit;
    this.editTitle = editTitle;
    this.recyclerView = recyclerView;
    this.share = share;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so inflate returns the layout root itself, which bind needs, and the
   * parent then only supplies LayoutParams. With attachToParent set to true the root is added
   * afterwards, which requires a non-null parent.
   */
  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_to_pdf_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the ID in id before looking it up, and a break out of the labeled block
   * skips to the throw. The message therefore names the first view missing in this order, and a
   * view that is found never affects later lookups.
   */
  @NonNull
  public static ActivityImageToPdfResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_edit;
      TextView actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_ocr;
      TextView actionOcr = ViewBindings.findChildViewById(rootView, id);
      if (actionOcr == null) {
        break missingId;
      }

      id = R.id.action_pdf;
      TextView actionPdf = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf == null) {
        break missingId;
      }

      id = R.id.action_save;
      TextView actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.action_watermark;
      TextView actionWatermark = ViewBindings.findChildViewById(rootView, id);
      if (actionWatermark == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast fails with ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityImageToPdfResultBinding((ConstraintLayout) rootView, actionEdit, actionOcr,
          actionPdf, actionSave, actionWatermark, back, bottomLayout, edit, editTitle, recyclerView,
          share, topBar);
    }
    // Converts the numeric ID into its resource name, in the form package:id/name, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
