/*
 * Holds the six child views of one item_comment row plus its ConstraintLayout root: an avatar
 * image, name and description texts, two tag texts and a divider. inflate builds the row detached
 * and passes it to bind. bind looks the children up in the order avatar, desc, divider, name,
 * tag0, tag1 and throws for the first one absent, so a created binding never has a null field.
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

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView descText;

  /**
   * Kept as plain View, so the divider may be any View subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tag0Text;

  @NonNull
  public final TextView tag1Text;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView descText, @NonNull View divider, @NonNull TextView nameText,
      @NonNull TextView tag0Text, @NonNull TextView tag1Text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.descText = descText;
    this.divider = divider;
    this.nameText = nameText;
    this.tag0Text = tag0Text;
    this.tag1Text = tag1Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when not attached, the parent lets the inflater build layout params for the row root.
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.avatar;
      // Each lookup's generic result is cast to the declared type, so a view of the wrong class
      // under an id throws ClassCastException rather than breaking out.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tag0;
      TextView tag0Text = ViewBindings.findChildViewById(rootView, id);
      if (tag0Text == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1Text = ViewBindings.findChildViewById(rootView, id);
      if (tag1Text == null) {
        break missingId;
      }

      // The root is cast here, so a root other than ConstraintLayout fails only after all six
      // children are found.
      return new ItemCommentBinding((ConstraintLayout) rootView, avatar, descText, divider,
          nameText, tag0Text, tag1Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
