/*
 * Binds a one-view capture-mode item: a ConstraintLayout root with a mode TextView. inflate builds
 * the view from the item layout and delegates to bind. bind verifies the mode id and wraps both
 * views, or throws a NullPointerException carrying the resource name of mode when that view is
 * absent.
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

public final class ItemCaptureMode5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mode;

  private ItemCaptureMode5Binding(@NonNull ConstraintLayout rootView, @NonNull TextView mode) {
    this.rootView = rootView;
    this.mode = mode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureMode5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields LayoutParams suited to that parent, for
    // example a RecyclerView.
    View root = inflater.inflate(R.layout.item_capture_mode_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureMode5Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      // Casting after the lookup means the missing-view check always runs before the root type is
      // checked.
      return new ItemCaptureMode5Binding((ConstraintLayout) rootView, mode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
