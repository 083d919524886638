/*
 * Binds the share dialog layout: a close image plus three text entries for PDF, Word and image
 * sharing, under a ConstraintLayout root. The inflate overloads build the tree and call bind,
 * which looks up all four children in order. The binding exists only when every child is present;
 * otherwise the first absent view's resource name is thrown.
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
 * Binds the dialog_share layout.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close control typed as ImageView. A layout view of another class under R.id.close makes the
   * assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView shareInPdf;

  @NonNull
  public final TextView shareInWord;

  @NonNull
  public final TextView shareInImage;

  private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close, @NonNull TextView shareInPdf, @NonNull TextView shareInWord, @NonNull TextView shareInImage) {
    this.rootView = rootView;
    this.close = close;
    this.shareInPdf = shareInPdf;
    this.shareInWord = shareInWord;
    this.shareInImage = shareInImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent layout params; the explicit addView below attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Updated before every lookup so a break leaves the absent view's id in place.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.share_in_pdf;
      TextView shareInPdf = ViewBindings.findChildViewById(rootView, id);
      if (shareInPdf == null) {
        break missingId;
      }

      id = R.id.share_in_word;
      TextView shareInWord = ViewBindings.findChildViewById(rootView, id);
      if (shareInWord == null) {
        break missingId;
      }

      id = R.id.share_in_image;
      TextView shareInImage = ViewBindings.findChildViewById(rootView, id);
      if (shareInImage == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the root to be a ConstraintLayout.
      return new DialogShareBinding((ConstraintLayout) rootView, close, shareInPdf, shareInWord, shareInImage);
    }
    // Builds the exception text from the resource name of the last attempted id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
