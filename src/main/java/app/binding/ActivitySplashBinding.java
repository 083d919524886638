/*
 * Wraps the inflated splash layout, whose root is a ConstraintLayout and which exposes no child
 * views, so binding is only a null check and a cast. Both inflate overloads end in bind, the one
 * place the root is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hnlyr.scanner.champain.R;

import java.util.Objects;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the new root rather than the parent.
    // The root is then added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ActivitySplashBinding((ConstraintLayout) rootView);
  }
}
