/*
 * Wraps the zoom controller layout and its zoomText TextView. inflate builds the views and passes
 * them to bind. bind finds zoomText under the ConstraintLayout root or throws with the missing
 * ID's resource name. The binding is immutable once built.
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

/**
 * Binds the zoom_controller layout.
 */
public final class ZoomControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView zoomText;

  private ZoomControllerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView zoomText) {
    this.rootView = rootView;
    this.zoomText = zoomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root's layout params from the XML apply only once a container
    // adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached after inflation, and only on request. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.zoom_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomControllerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here always reports zoom_text.
    missingId: {
      id = R.id.zoom_text;
      TextView zoomText = ViewBindings.findChildViewById(rootView, id);
      if (zoomText == null) {
        break missingId;
      }

      // The layout's root has to be a ConstraintLayout for this cast to succeed.
      return new ZoomControllerBinding((ConstraintLayout) rootView, zoomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
