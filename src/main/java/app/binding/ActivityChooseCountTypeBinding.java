/*
 * Binds the count-type chooser layout to typed fields for its RecyclerView and TitleBar. An
 * instance comes from inflate, which inflates the layout and delegates to bind, or from bind on an
 * existing view tree. bind returns only when both views are found and otherwise throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;
import com.tools.app.view.TitleBar;

public final class ActivityChooseCountTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityChooseCountTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. A given parent only
    // supplies LayoutParams, and attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_count_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so if both views are absent the exception names the
      // RecyclerView's ID.
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and it runs only after both
      // lookups have succeeded.
      return new ActivityChooseCountTypeBinding((ConstraintLayout) rootView, recyclerView,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
