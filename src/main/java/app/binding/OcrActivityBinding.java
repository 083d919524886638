/*
 * Holds the views of the activity_ocr layout: capture controls, a mode list and tips, a
 * multi-image thumbnail, a title bar and a selector image. It also holds a flash chooser made of a
 * RadioGroup and four RadioButtons, and a zoom child wrapped in ZoomControllerBinding. The two
 * inflate overloads create the tree and pass it to bind, which looks up all twenty-three required
 * children in a fixed order. It builds the instance only when every child is present and otherwise
 * throws with the first missing id. All fields are final, so one instance stays tied to one
 * inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.TranslateTitleBar;

public final class OcrActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraBottom;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final TextView captureCount;

  @NonNull
  public final ConstraintLayout captureModeLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView flash;

  /**
   * flashAuto, flashLight, flashOff and flashOn are looked up separately from flashGroup; bind
   * only checks that each exists, not that it sits inside that group.
   */
  @NonNull
  public final RadioButton flashAuto;

  @NonNull
  public final ConstraintLayout flashChooser;

  @NonNull
  public final RadioGroup flashGroup;

  @NonNull
  public final RadioButton flashLight;

  @NonNull
  public final RadioButton flashOff;

  @NonNull
  public final RadioButton flashOn;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView guide;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView mode;

  @NonNull
  public final RecyclerView modeRecyclerview;

  @NonNull
  public final TextView modeTips;

  @NonNull
  public final ConstraintLayout multiImageContainer;

  @NonNull
  public final ShapeableImageView multiImageThumb;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TranslateTitleBar titleBar;

  /**
   * Built by ZoomControllerBinding.bind from the zoom child, whereas the capture layout binding
   * wraps the same id with ZoomRatioBinding instead.
   */
  @NonNull
  public final ZoomControllerBinding zoomPanel;

  /**
   * Private, and bind is the only caller, after all twenty-three lookups succeeded, so every field
   * is non-null.
   */
  private OcrActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraBottom, @NonNull ImageView capture,
      @NonNull TextView captureCount, @NonNull ConstraintLayout captureModeLayout,
      @NonNull ImageView close, @NonNull ImageView flash, @NonNull RadioButton flashAuto,
      @NonNull ConstraintLayout flashChooser, @NonNull RadioGroup flashGroup,
      @NonNull RadioButton flashLight, @NonNull RadioButton flashOff, @NonNull RadioButton flashOn,
      @NonNull ImageView gallery, @NonNull ImageView guide, @NonNull ImageView image,
      @NonNull TextView mode, @NonNull RecyclerView modeRecyclerview, @NonNull TextView modeTips,
      @NonNull ConstraintLayout multiImageContainer, @NonNull ShapeableImageView multiImageThumb,
      @NonNull ImageView selector, @NonNull TranslateTitleBar titleBar,
      @NonNull ZoomControllerBinding zoomPanel) {
    this.rootView = rootView;
    this.cameraBottom = cameraBottom;
    this.capture = capture;
    this.captureCount = captureCount;
    this.captureModeLayout = captureModeLayout;
    this.close = close;
    this.flash = flash;
    this.flashAuto = flashAuto;
    this.flashChooser = flashChooser;
    this.flashGroup = flashGroup;
    this.flashLight = flashLight;
    this.flashOff = flashOff;
    this.flashOn = flashOn;
    this.gallery = gallery;
    this.guide = guide;
    this.image = image;
    this.mode = mode;
    this.modeRecyclerview = modeRecyclerview;
    this.modeTips = modeTips;
    this.multiImageContainer = multiImageContainer;
    this.multiImageThumb = multiImageThumb;
    this.selector = selector;
    this.titleBar = titleBar;
    this.zoomPanel = zoomPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind casts; the parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws NullPointerException here
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so the reported id is the earliest missing one in that order;
    // for example, if both flash_group and selector are missing, id is R.id.flash_group at the
    // break and the selector lookup never happens.
    missingId: {
      id = R.id.camera_bottom;
      ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.capture_count;
      TextView captureCount = ViewBindings.findChildViewById(rootView, id);
      if (captureCount == null) {
        break missingId;
      }

      id = R.id.capture_mode_layout;
      ConstraintLayout captureModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureModeLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flash;
      ImageView flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.flash_auto;
      RadioButton flashAuto = ViewBindings.findChildViewById(rootView, id);
      if (flashAuto == null) {
        break missingId;
      }

      id = R.id.flash_chooser;
      ConstraintLayout flashChooser = ViewBindings.findChildViewById(rootView, id);
      if (flashChooser == null) {
        break missingId;
      }

      id = R.id.flash_group;
      RadioGroup flashGroup = ViewBindings.findChildViewById(rootView, id);
      if (flashGroup == null) {
        break missingId;
      }

      id = R.id.flash_light;
      RadioButton flashLight = ViewBindings.findChildViewById(rootView, id);
      if (flashLight == null) {
        break missingId;
      }

      id = R.id.flash_off;
      RadioButton flashOff = ViewBindings.findChildViewById(rootView, id);
      if (flashOff == null) {
        break missingId;
      }

      id = R.id.flash_on;
      RadioButton flashOn = ViewBindings.findChildViewById(rootView, id);
      if (flashOn == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.guide;
      ImageView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // Unlike the others, this id is taken from the com.mobile.auth R class, so the layout's
      // image view must carry that resource id.
      id = com.mobile.auth.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.mode_recyclerview;
      RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (modeRecyclerview == null) {
        break missingId;
      }

      id = R.id.mode_tips;
      TextView modeTips = ViewBindings.findChildViewById(rootView, id);
      if (modeTips == null) {
        break missingId;
      }

      id = R.id.multi_image_container;
      ConstraintLayout multiImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiImageContainer == null) {
        break missingId;
      }

      id = R.id.multi_image_thumb;
      ShapeableImageView multiImageThumb = ViewBindings.findChildViewById(rootView, id);
      if (multiImageThumb == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Only the zoom view's existence is checked here; its inner views are handled by the nested
      // bind that follows.
      id = R.id.zoom;
      View zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out unchanged, and then no
      // OcrActivityBinding is created.
      ZoomControllerBinding zoomPanel = ZoomControllerBinding.bind(zoom);

      // Casting the root throws ClassCastException when it is not a ConstraintLayout, even after
      // every child has been found.
      return new OcrActivityBinding((ConstraintLayout) rootView, cameraBottom, capture, captureCount,
          captureModeLayout, close, flash, flashAuto, flashChooser, flashGroup, flashLight, flashOff,
          flashOn, gallery, guide, image, mode, modeRecyclerview, modeTips, multiImageContainer,
          multiImageThumb, selector, titleBar, zoomPanel);
    }
    // Reached only through a break, with id holding the absent child's id; getResourceName expands
    // it to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
