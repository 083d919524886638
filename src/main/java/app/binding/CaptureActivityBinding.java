/*
 * Wraps one inflated activity_ocr_5 layout tree and exposes its root, fifteen required child views
 * and one nested ZoomRatioBinding as final fields. Both inflate overloads funnel into bind, which
 * looks up every child id under the root in a fixed order. It calls the private constructor only
 * when all are found and otherwise throws, naming the first absent id. Once built, an instance
 * stays tied to that one tree and never changes.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.TranslateTitleBar;

public final class CaptureActivityBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to ConstraintLayout; getRoot returns it
   * unchanged, so the caller receives the whole inflated tree.
   */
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
  public final TranslateTitleBar titleBar;

  /**
   * Built from the zoom child by ZoomRatioBinding.bind, so that view's own children are resolved
   * when this binding is built, not on first use.
   */
  @NonNull
  public final ZoomRatioBinding zoomControl;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private CaptureActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraBottom, @NonNull ImageView capture,
      @NonNull TextView captureCount, @NonNull ConstraintLayout captureModeLayout,
      @NonNull ImageView close, @NonNull ImageView flash, @NonNull ImageView gallery,
      @NonNull ImageView guide, @NonNull ImageView image, @NonNull TextView mode,
      @NonNull RecyclerView modeRecyclerview, @NonNull TextView modeTips,
      @NonNull ConstraintLayout multiImageContainer, @NonNull ShapeableImageView multiImageThumb,
      @NonNull TranslateTitleBar titleBar, @NonNull ZoomRatioBinding zoomControl) {
    this.rootView = rootView;
    this.cameraBottom = cameraBottom;
    this.capture = capture;
    this.captureCount = captureCount;
    this.captureModeLayout = captureModeLayout;
    this.close = close;
    this.flash = flash;
    this.gallery = gallery;
    this.guide = guide;
    this.image = image;
    this.mode = mode;
    this.modeRecyclerview = modeRecyclerview;
    this.modeTips = modeTips;
    this.multiImageContainer = multiImageContainer;
    this.multiImageThumb = multiImageThumb;
    this.titleBar = titleBar;
    this.zoomControl = zoomControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind casts; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_ocr_5, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
      // true, or this call throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureActivityBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Example: if capture_count is absent, id already holds R.id.capture_count at the break, so
    // the message names it and capture_mode_layout and the lookups after it never run.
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

      // This id comes from the com.mobile.auth R class instead of the app's own R, so the layout's
      // view must carry that same id for the lookup to succeed.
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

      id = R.id.title_bar;
      TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.zoom;
      View zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method, and then no
      // CaptureActivityBinding is created.
      ZoomRatioBinding zoomControl = ZoomRatioBinding.bind(zoom);

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even after
      // all children were found.
      return new CaptureActivityBinding((ConstraintLayout) rootView, cameraBottom, capture,
          captureCount, captureModeLayout, close, flash, gallery, guide, image, mode,
          modeRecyclerview, modeTips, multiImageContainer, multiImageThumb, titleBar, zoomControl);
    }
    // Reached only through a break; getResourceName expands the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
