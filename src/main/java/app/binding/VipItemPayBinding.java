/*
 * Binds a payment-option item whose ConstraintLayout root holds a card view, a name, a divider
 * line, a new tag and two price texts. inflate builds the view and delegates to bind. bind
 * resolves the six ids in order, and a single missing one aborts construction with a
 * NullPointerException naming it. The resulting holder exposes each view as a final field for a
 * list adapter to fill.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class VipItemPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so whatever type sits under the card id is accepted without a cast
   * failing.
   */
  @NonNull
  public final View card;

  /**
   * The name and price fields are typed AppCompatTextView, while newTag and price2 are plain
   * TextView, so the layout must use AppCompat text views for those two ids.
   */
  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final View nameLine;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final TextView price2;

  private VipItemPayBinding(@NonNull ConstraintLayout rootView, @NonNull View card,
      @NonNull AppCompatTextView name, @NonNull View nameLine, @NonNull TextView newTag,
      @NonNull AppCompatTextView price, @NonNull TextView price2) {
    this.rootView = rootView;
    this.card = card;
    this.name = name;
    this.nameLine = nameLine;
    this.newTag = newTag;
    this.price = price;
    this.price2 = price2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipItemPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.vip_item_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipItemPayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.name;
      // findChildViewById returns its generic type unchecked, so a view of another class under
      // this id throws ClassCastException on assignment here instead of being treated as missing.
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_line;
      View nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.new_tag;
      TextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // price2 is the last lookup, so it is reported only when the other five ids were all found.
      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      return new VipItemPayBinding((ConstraintLayout) rootView, card, name, nameLine, newTag, price,
          price2);
    }
    // Reached from any of the six breaks, with id holding the id that failed, for example the
    // new_tag id when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
