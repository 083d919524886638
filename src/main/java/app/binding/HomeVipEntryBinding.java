/*
 * Wraps an already-inflated home VIP entry layout, keeping typed references to its name text, its
 * entry image and its root so that callers do not repeat view lookups. There is no inflate here.
 * The caller inflates the layout first and then calls bind, which resolves each child by id in a
 * fixed order and fails on the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class HomeVipEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView homeVipEntry;

  @NonNull
  public final ConstraintLayout container;

  private HomeVipEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull ImageView homeVipEntry, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.appName = appName;
    this.homeVipEntry = homeVipEntry;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVipEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Each break leaves this labelled block early and skips the return. That is the only way
    // control reaches the error lines below.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.home_vip_entry;
      ImageView homeVipEntry = ViewBindings.findChildViewById(rootView, id);
      if (homeVipEntry == null) {
        break missingId;
      }

      // The root layout doubles as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after both child lookups have passed.
      return new HomeVipEntryBinding((ConstraintLayout) rootView, appName, homeVipEntry, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
