/*
 * Gives typed access to the pay banner fragment layout, whose only bound child is a Lottie
 * animation view. The one-argument inflate delegates with no parent and no attachment. The
 * three-argument one inflates and optionally attaches. Both end in bind, which also works on a
 * view inflated elsewhere.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hnlyr.scanner.champain.R;

public final class PayBannerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  private PayBannerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayBannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-generated layout params, so whoever adds it later
    // must supply them. The false flag keeps addView from running on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBannerFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      return new PayBannerFragmentBinding((ConstraintLayout) rootView, lottieView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // lottie_view child is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
