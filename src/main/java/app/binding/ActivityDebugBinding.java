/*
 * Holds the debug screen's inflated root and no child views, so inflate and bind both yield a
 * binding around the root alone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

/**
 * Binds the activity_debug layout.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the manual addView below does, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // No lookups happen, so this never throws for an absent view; only the cast can fail, when the
    // root is not a ConstraintLayout.
    return new ActivityDebugBinding((ConstraintLayout) rootView);
  }
}
