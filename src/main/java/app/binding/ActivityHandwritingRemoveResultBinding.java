/*
 * Binds the handwriting removal result screen: a back image, a title text, and two
 * ConstraintLayout regions for the result and the bottom area, all under a ConstraintLayout root.
 * inflate creates the tree and defers to bind. bind looks each child up by id in order and returns
 * a binding only when all four exist. Otherwise it throws a NullPointerException carrying the
 * resource name of the first absent view.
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

/**
 * Binds the activity_handwriting_remove_result layout.
 */
public final class ActivityHandwritingRemoveResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView editTitleText;

  /**
   * resultContent and bottomLayout are both typed ConstraintLayout. If the layout declares another
   * view class under either id, bind fails at that assignment rather than later when the field is
   * used.
   */
  @NonNull
  public final ConstraintLayout resultContent;

  @NonNull
  public final ConstraintLayout bottomLayout;

  private ActivityHandwritingRemoveResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage, @NonNull TextView editTitleText, @NonNull ConstraintLayout resultContent, @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.editTitleText = editTitleText;
    this.resultContent = resultContent;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandwritingRemoveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandwritingRemoveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does when asked, so a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_handwriting_remove_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandwritingRemoveResultBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that a break leaves it pointing at the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitleText = ViewBindings.findChildViewById(rootView, id);
      if (editTitleText == null) {
        break missingId;
      }

      id = R.id.result_content;
      ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Only reached with all four views present; the root cast requires a ConstraintLayout.
      return new ActivityHandwritingRemoveResultBinding((ConstraintLayout) rootView, backImage, editTitleText, resultContent, bottomLayout);
    }
    // Converts the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
