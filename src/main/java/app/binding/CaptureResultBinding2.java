/*
 * Binds the views of the activity_capture_result layout into one object of typed, final
 * references, so callers can reach each child without repeated lookups. Control runs from inflate
 * to bind to the private constructor. inflate builds the view tree, bind finds each required child
 * by id under the root, and the constructor only stores what bind found. All 27 child views are
 * required. bind throws a NullPointerException naming the first id it cannot find, so a layout
 * change that drops or renames one of these ids fails at bind time rather than later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.TranslateTitleBar;

public final class CaptureResultBinding2 implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is exposed only through getRoot, and it must
   * be a ConstraintLayout because bind casts the root to that type.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View barBg;

  @NonNull public final ImageView blurImage;

  @NonNull public final ImageView imageNext;

  @NonNull public final ViewPager2 imagePager;

  @NonNull public final ImageView imagePrevious;

  @NonNull public final ConstraintLayout multiImageGroup;

  @NonNull public final ConstraintLayout multiImageProgress;

  @NonNull public final TextView multiImageStage;

  @NonNull public final TextView multiImageTips;

  @NonNull public final TextView operationCrop;

  @NonNull public final TextView operationLeft;

  @NonNull public final TextView operationRecog;

  @NonNull public final TextView operationRight;

  @NonNull public final TextView operationTips;

  @NonNull public final ConstraintLayout recognitionLayout;

  @NonNull public final ProgressBar recognizeProgress;

  @NonNull public final TextView recognizeTextPercentage;

  @NonNull public final TextView recognizeTextProgress;

  @NonNull public final ConstraintLayout recognizing;

  @NonNull public final TextView recognizingText;

  @NonNull public final ConstraintLayout scanLayer;

  @NonNull public final ConstraintLayout scaning;

  @NonNull public final TranslateTitleBar topBar;

  @NonNull public final TextView vipBtn;

  @NonNull public final TextView vipLine1;

  @NonNull public final TextView vipLine2;

  @NonNull public final ConstraintLayout vipPart;

  /**
   * Private, so instances come only from bind after every reference has been checked non-null. It
   * assigns fields and does no lookups of its own.
   */
  private CaptureResultBinding2(@NonNull ConstraintLayout rootView, @NonNull View barBg,
      @NonNull ImageView blurImage, @NonNull ImageView imageNext, @NonNull ViewPager2 imagePager,
      @NonNull ImageView imagePrevious, @NonNull ConstraintLayout multiImageGroup,
      @NonNull ConstraintLayout multiImageProgress, @NonNull TextView multiImageStage,
      @NonNull TextView multiImageTips, @NonNull TextView operationCrop,
      @NonNull TextView operationLeft, @NonNull TextView operationRecog,
      @NonNull TextView operationRight, @NonNull TextView operationTips,
      @NonNull ConstraintLayout recognitionLayout, @NonNull ProgressBar recognizeProgress,
      @NonNull TextView recognizeTextPercentage, @NonNull TextView recognizeTextProgress,
      @NonNull ConstraintLayout recognizing, @NonNull TextView recognizingText,
      @NonNull ConstraintLayout scanLayer, @NonNull ConstraintLayout scaning,
      @NonNull TranslateTitleBar topBar, @NonNull TextView vipBtn, @NonNull TextView vipLine1,
      @NonNull TextView vipLine2, @NonNull ConstraintLayout vipPart) {
    this.rootView = rootView;
    this.barBg = barBg;
    this.blurImage = blurImage;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.multiImageGroup = multiImageGroup;
    this.multiImageProgress = multiImageProgress;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationCrop = operationCrop;
    this.operationLeft = operationLeft;
    this.operationRecog = operationRecog;
    this.operationRight = operationRight;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
    this.recognizeProgress = recognizeProgress;
    this.recognizeTextPercentage = recognizeTextPercentage;
    this.recognizeTextProgress = recognizeTextProgress;
    this.recognizing = recognizing;
    this.recognizingText = recognizingText;
    this.scanLayer = scanLayer;
    this.scaning = scaning;
    this.topBar = topBar;
    this.vipBtn = vipBtn;
    this.vipLine1 = vipLine1;
    this.vipLine2 = vipLine2;
    this.vipPart = vipPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that inflate built or bind received. Adding this view to a window or
    // parent is what makes the bound children visible.
    return rootView;
  }

  @NonNull
  public static CaptureResultBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params on the XML root element are not resolved
    // against any container, and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureResultBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps the inflated root as the return
    // value. With true, LayoutInflater would return the parent instead, and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureResultBinding2 bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was
    // absent, which is how the message below identifies it.
    int id;
    // Labeled block used as a forward jump. Any failed lookup breaks out to the throw after the
    // block, while full success returns from inside, so the throw runs only on a miss.
    missingId: {
      id = R.id.bar_bg;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when nothing has the id or when the root is not a ViewGroup.
      View barBg = ViewBindings.findChildViewById(rootView, id);
      if (barBg == null) {
        break missingId;
      }

      id = R.id.blur_image;
      // Lookups run in this fixed order, so if several ids are absent, only the first one in this
      // sequence is reported.
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_pager;
      // The target type is inferred from the generic return. If a view with this id exists but is
      // not a ViewPager2, a ClassCastException is thrown here instead of the missing-id error.
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      ConstraintLayout multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_progress;
      ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiImageProgress == null) {
        break missingId;
      }

      id = R.id.multi_image_stage;
      TextView multiImageStage = ViewBindings.findChildViewById(rootView, id);
      if (multiImageStage == null) {
        break missingId;
      }

      id = R.id.multi_image_tips;
      TextView multiImageTips = ViewBindings.findChildViewById(rootView, id);
      if (multiImageTips == null) {
        break missingId;
      }

      id = R.id.operation_crop;
      TextView operationCrop = ViewBindings.findChildViewById(rootView, id);
      if (operationCrop == null) {
        break missingId;
      }

      id = R.id.operation_left;
      TextView operationLeft = ViewBindings.findChildViewById(rootView, id);
      if (operationLeft == null) {
        break missingId;
      }

      id = R.id.operation_recog;
      TextView operationRecog = ViewBindings.findChildViewById(rootView, id);
      if (operationRecog == null) {
        break missingId;
      }

      id = R.id.operation_right;
      TextView operationRight = ViewBindings.findChildViewById(rootView, id);
      if (operationRight == null) {
        break missingId;
      }

      id = R.id.operation_tips;
      TextView operationTips = ViewBindings.findChildViewById(rootView, id);
      if (operationTips == null) {
        break missingId;
      }

      id = R.id.recognition_layout;
      ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (recognitionLayout == null) {
        break missingId;
      }

      id = R.id.recognize_progress;
      ProgressBar recognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeProgress == null) {
        break missingId;
      }

      id = R.id.recognize_text_percentage;
      TextView recognizeTextPercentage = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextPercentage == null) {
        break missingId;
      }

      id = R.id.recognize_text_progress;
      TextView recognizeTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTextProgress == null) {
        break missingId;
      }

      id = R.id.recognizing;
      ConstraintLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.recognizing_text;
      TextView recognizingText = ViewBindings.findChildViewById(rootView, id);
      if (recognizingText == null) {
        break missingId;
      }

      id = R.id.scan_layer;
      ConstraintLayout scanLayer = ViewBindings.findChildViewById(rootView, id);
      if (scanLayer == null) {
        break missingId;
      }

      id = R.id.scaning;
      ConstraintLayout scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vip_btn;
      TextView vipBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.id.vip_line1;
      TextView vipLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine1 == null) {
        break missingId;
      }

      id = R.id.vip_line2;
      TextView vipLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vipLine2 == null) {
        break missingId;
      }

      id = R.id.vip_part;
      ConstraintLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      if (vipPart == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Calling bind on any
      // other root throws ClassCastException after all children were found.
      return new CaptureResultBinding2((ConstraintLayout) rootView, barBg, blurImage, imageNext,
          imagePager, imagePrevious, multiImageGroup, multiImageProgress, multiImageStage,
          multiImageTips, operationCrop, operationLeft, operationRecog, operationRight,
          operationTips, recognitionLayout, recognizeProgress, recognizeTextPercentage,
          recognizeTextProgress, recognizing, recognizingText, scanLayer, scaning, topBar, vipBtn,
          vipLine1, vipLine2, vipPart);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, an
    // absent image_pager gives a name ending in "id/image_pager". The call itself throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException matches the non-null contract of every field. Callers that want to
    // tolerate a missing view must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
