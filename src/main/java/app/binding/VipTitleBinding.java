/*
 * Binds a ConstraintLayout root holding the avatar and vip_title image views. With no inflate
 * method, it works only on a view that already exists, which is passed to bind. bind throws,
 * naming the first missing child, or returns a binding whose container field is the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class VipTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView vipTitle;

  private VipTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout container, @NonNull ImageView vipTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only avatar and vip_title are looked up, so only those two can be reported missing, with
   * avatar checked first; container is taken from the root and can never fail.
   */
  @NonNull
  public static VipTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root view itself doubles as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.vip_title;
      ImageView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // container and rootView are the same object, so getRoot() and the container field return
      // the same view.
      return new VipTitleBinding((ConstraintLayout) rootView, avatar, container, vipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
