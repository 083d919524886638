/*
 * Binds the item_recog_all layout to five typed fields under a ConstraintLayout root. inflate
 * builds the tree, optionally adds it to the parent, and passes it to bind. bind finds bg, hot,
 * line, sub_title and title in that order and throws on the first one that is absent, so a
 * returned binding has no null fields.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class ItemRecogAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView hot;

  /**
   * A Guideline positions other views and is not drawn, yet bind still requires its ID to be
   * present.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemRecogAllBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull ImageView hot, @NonNull Guideline line, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.hot = hot;
    this.line = line;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecogAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the add, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_recog_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecogAllBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported.
    int id;
    // A break jumps past the return with id set to the failed lookup; if both hot and title are
    // absent, the message names hot, because it is checked first.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.hot;
      ImageView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root fails here with a
      // ClassCastException, even after all lookups have passed.
      return new ItemRecogAllBinding((ConstraintLayout) rootView, bg, hot, line, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
