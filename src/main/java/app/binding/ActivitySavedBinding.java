/*
 * Holds typed references to the views of the activity_saved layout: a title bar, an image and
 * three text views that the calling screen can fill in or attach click handlers to. An instance
 * comes either from inflate, which builds the view tree and passes its root to bind, or from bind
 * called directly on a tree that already exists. bind finds each child by id and constructs the
 * object only when all five are present, otherwise it throws. getRoot returns the ConstraintLayout
 * at the top of the tree, which the caller sets as its content.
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
import com.tools.app.view.TitleBar;

public final class ActivitySavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView savedTips;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView toDocuments;

  private ActivitySavedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView complete,
      @NonNull ImageView image, @NonNull TextView savedTips, @NonNull TitleBar titleBar,
      @NonNull TextView toDocuments) {
    this.rootView = rootView;
    this.complete = complete;
    this.image = image;
    this.savedTips = savedTips;
    this.titleBar = titleBar;
    this.toDocuments = toDocuments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is forced
    // to false here and done by hand below, so the tree is added to the parent at most once.
    View root = inflater.inflate(R.layout.activity_saved, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after any break it holds the first view that was not found;
    // the lookups run in a fixed order and stop at the first failure.
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = com.mobile.auth.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.saved_tips;
      TextView savedTips = ViewBindings.findChildViewById(rootView, id);
      if (savedTips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.to_documents;
      TextView toDocuments = ViewBindings.findChildViewById(rootView, id);
      if (toDocuments == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivitySavedBinding((ConstraintLayout) rootView, complete, image, savedTips,
          titleBar, toDocuments);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
