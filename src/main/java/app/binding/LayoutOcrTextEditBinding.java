/*
 * Wraps the OCR text edit layout, exposing its single EditText. inflate creates the tree and
 * passes it to bind, and bind throws if the edittext ID is not found below the root. getRoot
 * returns the root ConstraintLayout for the caller to place on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

/**
 * Binds the layout_ocr_text_edit layout.
 */
public final class LayoutOcrTextEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittext;

  private LayoutOcrTextEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edittext) {
    this.rootView = rootView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcrTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcrTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflation, and only when asked. A null parent combined with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.layout_ocr_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcrTextEditBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so every failure path reports the edittext ID.
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. getRoot relies on this type.
      return new LayoutOcrTextEditBinding((ConstraintLayout) rootView, edittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
