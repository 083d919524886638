/*
 * Binds a layout's two ConstraintLayout sections and its TranslateTitleBar to typed fields.
 * inflate inflates the layout and delegates to bind. bind resolves the three views in order and
 * throws naming the first missing ID, so a returned instance has all fields set.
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
import com.tools.app.ui.view.TranslateTitleBar;

public final class ActivityPicTranslateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout resultContent;

  /**
   * Read from the top_bar ID. findChildViewById's generic result is assigned directly to this
   * type, so a view of another type under that ID fails with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final TranslateTitleBar topBar;

  private ActivityPicTranslateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout resultContent,
      @NonNull TranslateTitleBar topBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.resultContent = resultContent;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams; attaching happens afterwards through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pic_translate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicTranslateResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.result_content;
      ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the root cast requires a ConstraintLayout.
      return new ActivityPicTranslateResultBinding((ConstraintLayout) rootView, bottomLayout,
          resultContent, topBar);
    }
    // getResourceName turns the failed ID into a readable name, and the NullPointerException
    // signals that the layout lacks a view bind requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
