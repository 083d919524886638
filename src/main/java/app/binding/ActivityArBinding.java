/*
 * Holds typed references to the AR screen's views, so callers read fields instead of looking views
 * up by ID. An instance comes from inflate, which inflates the layout and hands its root to bind,
 * or from bind on a view tree that already exists. bind resolves all fifteen child views in a
 * fixed order and either returns a binding with every field set or throws, so no field of a
 * returned instance is null.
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
import com.mobile.auth.R;

public final class ActivityArBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * view it receives to ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView arAddTip;

  @NonNull
  public final TextView arDistanceTip;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView closeLottie;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final ImageView help;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ConstraintLayout lottiePart;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView screenshotPreview;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView undo;

  /**
   * Private so that bind is the only way to build an instance, and bind passes a view here only
   * after finding it in the tree, which is what keeps the non-null annotations true.
   */
  private ActivityArBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButton,
      @NonNull TextView arAddTip, @NonNull TextView arDistanceTip, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView clear,
      @NonNull ImageView closeLottie, @NonNull TextView distanceValue, @NonNull ImageView help,
      @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout lottiePart,
      @NonNull ImageView screenshot, @NonNull ImageView screenshotPreview,
      @NonNull ConstraintLayout topBar, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.arAddTip = arAddTip;
    this.arDistanceTip = arDistanceTip;
    this.back = back;
    this.bottomBar = bottomBar;
    this.clear = clear;
    this.closeLottie = closeLottie;
    this.distanceValue = distanceValue;
    this.help = help;
    this.lottie = lottie;
    this.lottiePart = lottiePart;
    this.screenshot = screenshot;
    this.screenshotPreview = screenshotPreview;
    this.topBar = topBar;
    this.undo = undo;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type; it is the same object
   * bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout attributes that need a parent's LayoutParams are not
   * applied and the root stays detached.
   */
  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only to build LayoutParams; attachToRoot stays false so
   * inflate returns the layout's own root instead of the parent, which is the view bind needs.
   * When attachToParent is true the root is added afterwards, and parent must then be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.hnlyr.scanner.champain.R.layout.activity_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself. The
   * labeled block lets the first failed lookup jump straight to the error path while id still
   * holds the ID that was not found.
   */
  @NonNull
  public static ActivityArBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, and this order decides which view the exception
    // names; for example, if back and clear are both absent, the message names back, because its
    // lookup runs first.
    missingId: {
      id = R.id.add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.ar_add_tip;
      TextView arAddTip = ViewBindings.findChildViewById(rootView, id);
      if (arAddTip == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.ar_distance_tip;
      TextView arDistanceTip = ViewBindings.findChildViewById(rootView, id);
      if (arDistanceTip == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.close_lottie;
      ImageView closeLottie = ViewBindings.findChildViewById(rootView, id);
      if (closeLottie == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.distance_value;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.lottie_part;
      ConstraintLayout lottiePart = ViewBindings.findChildViewById(rootView, id);
      if (lottiePart == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.screenshot_preview;
      ImageView screenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (screenshotPreview == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast assumes the layout root
      // is a ConstraintLayout.
      return new ActivityArBinding((ConstraintLayout) rootView, addButton, arAddTip, arDistanceTip,
          back, bottomBar, clear, closeLottie, distanceValue, help, lottie, lottiePart, screenshot,
          screenshotPreview, topBar, undo);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and it
    // throws Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
