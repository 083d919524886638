/*
 * Binds the dialog_sort layout to typed fields: a close image, a title and six text options
 * covering name, size and time in ascending and descending order. Both inflate overloads create
 * the tree without the inflater attaching it and hand the root to bind. bind resolves the children
 * by id in field order and either builds the holder or throws a NullPointerException naming the
 * first id it could not find. sortLayout is the root itself rather than a looked-up child, so it
 * and getRoot return the same view.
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

public final class SortDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Always the same object as rootView; bind assigns it from the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout sortLayout;

  @NonNull
  public final TextView sortNameAsc;

  @NonNull
  public final TextView sortNameDesc;

  @NonNull
  public final TextView sortSizeAsc;

  @NonNull
  public final TextView sortSizeDesc;

  @NonNull
  public final TextView sortTimeAsc;

  @NonNull
  public final TextView sortTimeDesc;

  @NonNull
  public final TextView sortTitle;

  private SortDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout sortLayout, @NonNull TextView sortNameAsc,
      @NonNull TextView sortNameDesc, @NonNull TextView sortSizeAsc, @NonNull TextView sortSizeDesc,
      @NonNull TextView sortTimeAsc, @NonNull TextView sortTimeDesc, @NonNull TextView sortTitle) {
    this.rootView = rootView;
    this.close = close;
    this.sortLayout = sortLayout;
    this.sortNameAsc = sortNameAsc;
    this.sortNameDesc = sortNameDesc;
    this.sortSizeAsc = sortSizeAsc;
    this.sortSizeDesc = sortSizeDesc;
    this.sortTimeAsc = sortTimeAsc;
    this.sortTimeDesc = sortTimeDesc;
    this.sortTitle = sortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the dialog root itself; with a null parent the
    // root gets no parent-derived layout params.
    View root = inflater.inflate(R.layout.dialog_sort, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Assigned before the remaining lookups, so the cast throws ClassCastException at once if
      // the root is not a ConstraintLayout, ahead of any missing-id check on the sort options.
      ConstraintLayout sortLayout = (ConstraintLayout) rootView;

      // The six option lookups run by name, size and time, each ascending before descending; if
      // several are absent only the first in this order is reported, for example sort_name_desc
      // when both sort_name_desc and sort_time_asc are missing.
      id = R.id.sort_name_asc;
      TextView sortNameAsc = ViewBindings.findChildViewById(rootView, id);
      if (sortNameAsc == null) {
        break missingId;
      }

      id = R.id.sort_name_desc;
      TextView sortNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortNameDesc == null) {
        break missingId;
      }

      id = R.id.sort_size_asc;
      TextView sortSizeAsc = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeAsc == null) {
        break missingId;
      }

      id = R.id.sort_size_desc;
      TextView sortSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortSizeDesc == null) {
        break missingId;
      }

      id = R.id.sort_time_asc;
      TextView sortTimeAsc = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeAsc == null) {
        break missingId;
      }

      id = R.id.sort_time_desc;
      TextView sortTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeDesc == null) {
        break missingId;
      }

      id = R.id.sort_title;
      TextView sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      return new SortDialogBinding((ConstraintLayout) rootView, close, sortLayout, sortNameAsc,
          sortNameDesc, sortSizeAsc, sortSizeDesc, sortTimeAsc, sortTimeDesc, sortTitle);
    }
    // id still holds the failed id because each assignment to it comes right before its own
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
