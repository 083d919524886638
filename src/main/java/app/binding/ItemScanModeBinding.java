/*
 * Binds a scan-mode item made of an icon ImageView and a mode TextView under a ConstraintLayout
 * root. inflate builds the layout through the app's fully qualified R class and passes the view to
 * bind. bind looks up the icon and then the mode, stops at the first one missing, and reports it
 * by resource name.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemScanModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mode;

  private ItemScanModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mode) {
    this.rootView = rootView;
    this.icon = icon;
    this.mode = mode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Written with the full package path because the short name R in this file refers to the media
    // library's R class.
    View root = inflater.inflate(com.hnlyr.scanner.champain.R.layout.item_scan_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // This id comes from the imported media library R class, not from the app's R class used for
      // the layout and for mode.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Fully qualified because the bare R here would resolve to the media library class.
      id = com.hnlyr.scanner.champain.R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      // Returned only after both ids are found; an icon failure is reported before mode is ever
      // checked.
      return new ItemScanModeBinding((ConstraintLayout) rootView, icon, mode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
