/*
 * Holds typed references to the two text views of one item layout. inflate builds the tree and
 * passes its root to bind, which resolves both ids below that root and only then constructs the
 * instance; bind also works alone on a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeMoreTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleMore;

  private HomeMoreTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView titleMore) {
    this.rootView = rootView;
    this.title = title;
    this.titleMore = titleMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMoreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root itself, which bind needs, while the
    // parent still gives it matching layout params. Attaching is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(com.hnlyr.scanner.champain.R.layout.item_home_more_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMoreTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.hnlyr.scanner.champain.R.id.title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException.
      return new HomeMoreTitleBinding((ConstraintLayout) rootView, title, titleMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
