/*
 * Binds the views of the activity_scan_edit layout to typed final fields, so callers reach each
 * view without repeated lookups. An instance is made in one of two ways: inflate builds the layout
 * and passes its root to bind, or bind is called on a view tree that already exists. bind looks up
 * twenty-one child views by id in a fixed order. It either builds the instance from all of them or
 * throws an exception naming the first id it could not find. getRoot then hands back the top-level
 * ConstraintLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.hnlyr.scanner.champain.R;

/**
 * The constructor is private, so instances come only from bind, and every public field refers to a
 * view that bind found under the same root.
 */
public final class ActivityScanEditBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed only through getRoot, which is the
   * single method the ViewBinding interface asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is assigned once in the constructor and points into the tree under rootView.
   * Inflating the layout again produces new views, so those views need a new binding instance.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ConstraintLayout cameraTop;

  @NonNull
  public final ImageView imageNext;

  /**
   * Declared as ViewPager2, so the layout element with this id must be a ViewPager2 or a subclass.
   * Otherwise the typed result of the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final ConstraintLayout multiImageGroup;

  @NonNull
  public final TextView multiImageStage;

  @NonNull
  public final TextView multiImageTips;

  @NonNull
  public final TextView operationCrop;

  @NonNull
  public final TextView operationLeft;

  @NonNull
  public final TextView operationRecog;

  @NonNull
  public final TextView operationRight;

  @NonNull
  public final TextView operationTips;

  @NonNull
  public final ConstraintLayout recognitionLayout;

  @NonNull
  public final TextView recognizing;

  @NonNull
  public final ConstraintLayout scaning;

  @NonNull
  public final TextView vipBtn;

  @NonNull
  public final TextView vipLine1;

  @NonNull
  public final TextView vipLine2;

  @NonNull
  public final ConstraintLayout vipPart;

  /**
   * Receives views that bind has already looked up. Many parameters share a type, so passing two
   * of them in swapped order would still compile while wiring the wrong views to the fields; the
   * order must match the call at the end of bind.
   */
  private ActivityScanEditBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView backImage, @androidx.annotation.NonNull ImageView blurImage,
      @androidx.annotation.NonNull ConstraintLayout cameraTop,
      @androidx.annotation.NonNull ImageView imageNext, @androidx.annotation.NonNull ViewPager2 imagePager,
      @androidx.annotation.NonNull ImageView imagePrevious,
      @androidx.annotation.NonNull ConstraintLayout multiImageGroup,
      @androidx.annotation.NonNull TextView multiImageStage,
      @androidx.annotation.NonNull TextView multiImageTips, @androidx.annotation.NonNull TextView operationCrop,
      @androidx.annotation.NonNull TextView operationLeft, @androidx.annotation.NonNull TextView operationRecog,
      @androidx.annotation.NonNull TextView operationRight,
      @androidx.annotation.NonNull TextView operationTips,
      @androidx.annotation.NonNull ConstraintLayout recognitionLayout,
      @androidx.annotation.NonNull TextView recognizing,
      @androidx.annotation.NonNull ConstraintLayout scaning,
      @androidx.annotation.NonNull TextView vipBtn, @androidx.annotation.NonNull TextView vipLine1,
      @androidx.annotation.NonNull TextView vipLine2,
      @androidx.annotation.NonNull ConstraintLayout vipPart) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.blurImage = blurImage;
    this.cameraTop = cameraTop;
    this.imageNext = imageNext;
    this.imagePager = imagePager;
    this.imagePrevious = imagePrevious;
    this.multiImageGroup = multiImageGroup;
    this.multiImageStage = multiImageStage;
    this.multiImageTips = multiImageTips;
    this.operationCrop = operationCrop;
    this.operationLeft = operationLeft;
    this.operationRecog = operationRecog;
    this.operationRight = operationRight;
    this.operationTips = operationTips;
    this.recognitionLayout = recognitionLayout;
    this.recognizing = recognizing;
    this.scaning = scaning;
    this.vipBtn = vipBtn;
    this.vipLine1 = vipLine1;
    this.vipLine2 = vipLine2;
    this.vipPart = vipPart;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityScanEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater creates no layout params for the root, so the root's own
    // layout_width and layout_height attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityScanEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the inflated root, not the parent, is returned. A
    // non-null parent still supplies layout params built from the root's layout attributes.
    // Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_scan_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityScanEditBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed. For
    // example, if back is found but blur_image is not, id equals R.id.blur_image at the throw, and
    // the ids after it are never checked.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView and not rootView itself, so only
      // child views can satisfy these lookups.
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.blur_image;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.camera_top;
      ConstraintLayout cameraTop = ViewBindings.findChildViewById(rootView, id);
      if (cameraTop == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_pager;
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

      id = R.id.recognizing;
      TextView recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.scaning;
      ConstraintLayout scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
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

      // This line runs only after all twenty-one lookups succeed. The cast still throws
      // ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new ActivityScanEditBinding((ConstraintLayout) rootView, backImage, blurImage,
          cameraTop, imageNext, imagePager, imagePrevious, multiImageGroup, multiImageStage,
          multiImageTips, operationCrop, operationLeft, operationRecog, operationRight,
          operationTips, recognitionLayout, recognizing, scaning, vipBtn, vipLine1, vipLine2,
          vipPart);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding ever escapes: either every field is set or this exception is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
