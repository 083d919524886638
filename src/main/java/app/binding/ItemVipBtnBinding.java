/*
 * Binds a VIP button item in which a ConstraintLayout root holds a badge TextView and a btn
 * TextView. inflate builds the view from the item layout and hands it to bind. bind checks badge
 * first and then btn. It returns the holder once both are present, or throws a
 * NullPointerException naming whichever is missing first.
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

public final class ItemVipBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView btn;

  private ItemVipBtnBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull TextView btn) {
    this.rootView = rootView;
    this.badge = badge;
    this.btn = btn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, since the attaching is done by the explicit addView that
    // follows.
    View root = inflater.inflate(R.layout.item_vip_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBtnBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Badge is checked first, so a layout missing both views reports the badge id.
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Casting the root after the lookups means a wrong root type surfaces as ClassCastException,
      // not as a missing-view message.
      return new ItemVipBtnBinding((ConstraintLayout) rootView, badge, btn);
    }
    // getResourceName fails with its own exception if the id has no resource entry, so this
    // message depends on the id being a real resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
