/*
 * Binds one guide page: an animation view and two texts for title and subtitle, under a
 * ConstraintLayout root. The inflate overloads create the page and call bind. bind resolves the
 * three children in order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException with the first absent view's resource name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hnlyr.scanner.champain.R;

/**
 * Binds the fragment_guide layout.
 */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Animation view from the Lottie library. The layout's view under R.id.animation_view must be a
   * LottieAnimationView, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach during inflation; the manual addView below attaches when asked and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // Holds the id being searched so that, after a break, it names the absent view.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root is cast to ConstraintLayout
      // here.
      return new FragmentGuideBinding((ConstraintLayout) rootView, animationView, titleView, subtitleView);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
