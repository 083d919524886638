/*
 * Binds a result row whose ConstraintLayout root holds four text views with ids calorie, desc,
 * name and value. inflate creates the row and hands it to bind. bind finds each view by id in that
 * order, stops at the first absent one and throws a NullPointerException carrying its resource
 * name. On success the constructor stores the four views under fields whose names add a Text
 * suffix to the id.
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

import com.hnlyr.scanner.champain.R;

public final class ItemImageRecogDishResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView calorieText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * All four parameters are TextViews stored by position, so swapping two arguments would compile
   * but show text in the wrong view.
   */
  private ItemImageRecogDishResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calorie, @NonNull TextView desc, @NonNull TextView name,
      @NonNull TextView value) {
    this.rootLayout = rootView;
    this.calorieText = calorie;
    this.descText = desc;
    this.nameText = name;
    this.valueText = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemImageRecogDishResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_recog_dish_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecogDishResultBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      id = R.id.calorie;
      TextView calorie = ViewBindings.findChildViewById(rootView, id);
      if (calorie == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // value is checked last, so its absence is reported only when the other three views were
      // found; any earlier failure leaves the block first.
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of another type fails with
      // ClassCastException after all four children were found.
      return new ItemImageRecogDishResultBinding((ConstraintLayout) rootView, calorie, desc, name,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
