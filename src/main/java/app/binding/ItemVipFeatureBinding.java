/*
 * Binds the item_vip_feature layout: two text columns and three image views under a
 * ConstraintLayout root. inflate creates the row without attaching it and hands the root to bind.
 * bind finds column1, column2, column3, no and yes in that order and throws, naming the first
 * missing id, so callers get either every view or an exception.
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

import com.hnlyr.scanner.champain.R;

public final class ItemVipFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView column1Text;

  @NonNull
  public final TextView column2Text;

  @NonNull
  public final ImageView column3Icon;

  @NonNull
  public final ImageView noIcon;

  @NonNull
  public final ImageView yesIcon;

  private ItemVipFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView column1Text, @NonNull TextView column2Text,
      @NonNull ImageView column3Icon, @NonNull ImageView noIcon, @NonNull ImageView yesIcon) {
    this.rootView = rootView;
    this.column1Text = column1Text;
    this.column2Text = column2Text;
    this.column3Icon = column3Icon;
    this.noIcon = noIcon;
    this.yesIcon = yesIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. addView attaches the root only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_vip_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipFeatureBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it holds exactly the id that
      // failed.
      id = R.id.column1;
      TextView column1Text = ViewBindings.findChildViewById(rootView, id);
      if (column1Text == null) {
        break missingId;
      }

      id = R.id.column2;
      TextView column2Text = ViewBindings.findChildViewById(rootView, id);
      if (column2Text == null) {
        break missingId;
      }

      id = R.id.column3;
      ImageView column3Icon = ViewBindings.findChildViewById(rootView, id);
      if (column3Icon == null) {
        break missingId;
      }

      id = R.id.no;
      ImageView noIcon = ViewBindings.findChildViewById(rootView, id);
      if (noIcon == null) {
        break missingId;
      }

      id = R.id.yes;
      ImageView yesIcon = ViewBindings.findChildViewById(rootView, id);
      if (yesIcon == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root of another type throws
      // ClassCastException at this point.
      return new ItemVipFeatureBinding((ConstraintLayout) rootView, column1Text, column2Text,
          column3Icon, noIcon, yesIcon);
    }
    // For example, with column1 through column3 found and no missing, the message ends in a name
    // of the form package:id/no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
