/*
 * Binds the title bar layout, whose views are inflated straight into a caller's parent rather than
 * under a root of their own. inflate adds them to the parent, then bind searches that parent for
 * the three IDs. getRoot therefore returns the parent itself. No parentless overload exists,
 * because the views need a container to land in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

/**
 * Binds the layout_title_bar layout. Its views are merged into the parent that inflate() is given.
 */
public final class TitleBarBinding implements ViewBinding {
  /**
   * This is the container the views were merged into, not a layout of this binding's own.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView rightText;

  private TitleBarBinding(@NonNull ViewGroup rootView, @NonNull ImageView leftIcon, @NonNull TextView title, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.title = title;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required. Inflating with a non-null root and no attach flag attaches the views to
   * that root immediately.
   */
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.layout_title_bar, parent);
    // Binding to the parent means lookups run over all of its children. If the parent already held
    // a view with one of these IDs earlier among its children, that view is the one found.
    return bind(parent);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // rootView only has to be some ViewGroup, matching the parent passed to inflate.
      return new TitleBarBinding((ViewGroup) rootView, leftIcon, title, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
