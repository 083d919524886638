/*
 * Holds typed references to one item of the item_home_more layout: a shaped cover image, a hot
 * badge image, a title and a subtitle. It offers only the three-argument inflate, so callers
 * always supply a parent, as a list adapter does when it creates item views. bind checks the four
 * children in turn and throws on the first one missing, naming its id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.hnlyr.scanner.champain.R;

public final class ItemHomeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ImageView hot;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemHomeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull ImageView hot, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.hot = hot;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the item the parent's layout params without
    // adding it, which suits containers that attach rows themselves; pass attachToParent as false
    // in that case.
    View root = inflater.inflate(R.layout.item_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records each lookup in turn, so the thrown message names exactly the first child not
    // found among cover, hot, subtitle and title.
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.hot;
      ImageView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four children are found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemHomeMoreBinding((ConstraintLayout) rootView, cover, hot, subtitle, title);
    }
    // Converts the failed id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
