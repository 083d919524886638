/*
 * Binds the item_capture_mode layout, whose ConstraintLayout root holds a single text view found
 * by id. Only the three-argument inflate exists, so callers always state a parent and whether to
 * attach. bind either returns a complete holder or throws.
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

public final class ItemCaptureModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView modeText;

  private ItemCaptureModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView modeText) {
    this.rootView = rootView;
    this.modeText = modeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used just for layout params. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_capture_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureModeBinding bind(@NonNull View rootView) {
    // Looks up the required child; breaks out with its id if it is missing.
    int id;
    missingId: {
      id = R.id.mode;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      return new ItemCaptureModeBinding((ConstraintLayout) rootView, modeText);
    }
    // If no child has the mode id, the exception names it, for example as package:id/mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
