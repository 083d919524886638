/*
 * Collects typed references to the twenty-four views of one layout: sections, several ImageViews,
 * a flash RadioGroup with four RadioButtons, a RecyclerView, a preview FrameLayout, a
 * ScanMaskView, a LottieAnimationView, text views and a nested ZoomControllerBinding. Both inflate
 * overloads end in bind, which resolves every id in declaration order, binds the zoom subtree with
 * its own class, and only then constructs the instance. A missing id stops the lookups and raises
 * a NullPointerException that names it, so a returned binding never carries a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.hnlyr.scanner.champain.R;
import com.tools.app.ui.view.ScanMaskView;

public final class ScanActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraBottom;

  @NonNull
  public final ConstraintLayout cameraTop;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final ConstraintLayout captureModeLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView flash;

  @NonNull
  public final RadioButton flashAuto;

  @NonNull
  public final ConstraintLayout flashChooser;

  /**
   * flashGroup and the four flash RadioButtons are found independently by id; nothing here checks
   * that the buttons sit inside the group or that exactly one is checked.
   */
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
  public final ImageView help;

  @NonNull
  public final TextView imageProgress;

  /**
   * Declared as the custom ScanMaskView, so the view under this id must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScanMaskView mask;

  @NonNull
  public final RecyclerView modeRecyclerview;

  @NonNull
  public final FrameLayout previewArea;

  @NonNull
  public final ImageView scanCloseLottie;

  @NonNull
  public final LottieAnimationView scanLottie;

  @NonNull
  public final ConstraintLayout scanLottiePart;

  @NonNull
  public final TextView scanTipsDown;

  @NonNull
  public final TextView scanTipsUp;

  /**
   * Unlike every other field, this holds a binding rather than a view; bind builds it from the
   * plain view found under the zoom id.
   */
  @NonNull
  public final ZoomControllerBinding zoom;

  private ScanActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraBottom, @NonNull ConstraintLayout cameraTop,
      @NonNull ImageView capture, @NonNull ConstraintLayout captureModeLayout,
      @NonNull ImageView close, @NonNull ImageView flash, @NonNull RadioButton flashAuto,
      @NonNull ConstraintLayout flashChooser, @NonNull RadioGroup flashGroup,
      @NonNull RadioButton flashLight, @NonNull RadioButton flashOff, @NonNull RadioButton flashOn,
      @NonNull ImageView gallery, @NonNull ImageView help, @NonNull TextView imageProgress,
      @NonNull ScanMaskView mask, @NonNull RecyclerView modeRecyclerview,
      @NonNull FrameLayout previewArea, @NonNull ImageView scanCloseLottie,
      @NonNull LottieAnimationView scanLottie, @NonNull ConstraintLayout scanLottiePart,
      @NonNull TextView scanTipsDown, @NonNull TextView scanTipsUp,
      @NonNull ZoomControllerBinding zoom) {
    this.rootView = rootView;
    this.cameraBottom = cameraBottom;
    this.cameraTop = cameraTop;
    this.capture = capture;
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
    this.help = help;
    this.imageProgress = imageProgress;
    this.mask = mask;
    this.modeRecyclerview = modeRecyclerview;
    this.previewArea = previewArea;
    this.scanCloseLottie = scanCloseLottie;
    this.scanLottie = scanLottie;
    this.scanLottiePart = scanLottiePart;
    this.scanTipsDown = scanTipsDown;
    this.scanTipsUp = scanTipsUp;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without container layout params; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return this layout's root, which bind needs, while parent
    // only shapes its layout params; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first missing view
    // in this order, and later views are never looked up. For example, if every view up to
    // flash_auto exists but flash_chooser does not, id holds the flash_chooser id at the break,
    // and flash_group through zoom are skipped.
    missingId: {
      id = R.id.camera_bottom;
      ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
      if (cameraBottom == null) {
        break missingId;
      }

      id = R.id.camera_top;
      ConstraintLayout cameraTop = ViewBindings.findChildViewById(rootView, id);
      if (cameraTop == null) {
        break missingId;
      }

      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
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
      // The generic result is cast on assignment; a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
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

      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.image_progress;
      TextView imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.mask;
      ScanMaskView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mode_recyclerview;
      RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (modeRecyclerview == null) {
        break missingId;
      }

      id = R.id.preview_area;
      FrameLayout previewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewArea == null) {
        break missingId;
      }

      id = R.id.scan_close_lottie;
      ImageView scanCloseLottie = ViewBindings.findChildViewById(rootView, id);
      if (scanCloseLottie == null) {
        break missingId;
      }

      id = R.id.scan_lottie;
      LottieAnimationView scanLottie = ViewBindings.findChildViewById(rootView, id);
      if (scanLottie == null) {
        break missingId;
      }

      id = R.id.scan_lottie_part;
      ConstraintLayout scanLottiePart = ViewBindings.findChildViewById(rootView, id);
      if (scanLottiePart == null) {
        break missingId;
      }

      id = R.id.scan_tips_down;
      TextView scanTipsDown = ViewBindings.findChildViewById(rootView, id);
      if (scanTipsDown == null) {
        break missingId;
      }

      id = R.id.scan_tips_up;
      TextView scanTipsUp = ViewBindings.findChildViewById(rootView, id);
      if (scanTipsUp == null) {
        break missingId;
      }

      id = R.id.zoom;
      // Found as a plain View because this subtree is handed to its own binding class next, not
      // cast to one widget type.
      View zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }
      // Runs only after the zoom root was found; anything ZoomControllerBinding.bind throws is not
      // caught here and escapes without passing through the missing-id message below.
      ZoomControllerBinding binding_zoom = ZoomControllerBinding.bind(zoom);

      // Reached only when all twenty-four lookups succeed; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ScanActivityBinding((ConstraintLayout) rootView, cameraBottom, cameraTop, capture,
          captureModeLayout, close, flash, flashAuto, flashChooser, flashGroup, flashLight,
          flashOff, flashOn, gallery, help, imageProgress, mask, modeRecyclerview, previewArea,
          scanCloseLottie, scanLottie, scanLottiePart, scanTipsDown, scanTipsUp, binding_zoom);
    }
    // The numeric id is turned into its resource name for the message; getResourceName itself
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
