/*
 * Wraps an existing zoom-ratio view tree: a ConstraintLayout root with a center text and left and
 * right texts. No inflate method exists, so the caller must already hold the inflated root and
 * pass it to bind. bind finds the three texts by id and throws, naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class ZoomRatioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; both fields hold rootView cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView zoomRatioText;

  @NonNull
  public final TextView zoomRatioLeftText;

  @NonNull
  public final TextView zoomRatioRightText;

  private ZoomRatioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView zoomRatioText,
      @NonNull TextView zoomRatioLeftText, @NonNull TextView zoomRatioRightText) {
    this.rootView = rootView;
    this.container = container;
    this.zoomRatioText = zoomRatioText;
    this.zoomRatioLeftText = zoomRatioLeftText;
    this.zoomRatioRightText = zoomRatioRightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomRatioBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child is reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.zoom_ratio;
      // Found views are cast to TextView on assignment, so a widget of a different class under one
      // of these ids throws here.
      TextView zoomRatioText = ViewBindings.findChildViewById(rootView, id);
      if (zoomRatioText == null) {
        break missingId;
      }

      id = R.id.zoom_ratio_left;
      TextView zoomRatioLeftText = ViewBindings.findChildViewById(rootView, id);
      if (zoomRatioLeftText == null) {
        break missingId;
      }

      id = R.id.zoom_ratio_right;
      TextView zoomRatioRightText = ViewBindings.findChildViewById(rootView, id);
      if (zoomRatioRightText == null) {
        break missingId;
      }

      return new ZoomRatioBinding((ConstraintLayout) rootView, container, zoomRatioText,
          zoomRatioLeftText, zoomRatioRightText);
    }
    // With zoom_ratio present but zoom_ratio_left absent, id is zoom_ratio_left and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
