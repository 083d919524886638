/*
 * Gives typed, final access to the views of the fragment_document layout, either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up every required id under the root in a fixed order and calls the private constructor
 * only after all of them are found, so an instance never exists with a view absent. The first id
 * that cannot be found stops binding with a NullPointerException naming that id. The included
 * root_dir section is bound through PathItemBinding and exposed as that binding rather than as a
 * plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class FragmentDocumentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * view it was given to this type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView addFolder;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView docAmount;

  @NonNull
  public final TextView docDelete;

  @NonNull
  public final ConstraintLayout docFooter;

  @NonNull
  public final ConstraintLayout docHeader;

  @NonNull
  public final TextView docMove;

  @NonNull
  public final TextView docRename;

  @NonNull
  public final TextView docShare;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ConstraintLayout floating;

  @NonNull
  public final TextView folderDelete;

  @NonNull
  public final FrameLayout folderFloatingLayout;

  @NonNull
  public final TextView folderMove;

  @NonNull
  public final TextView folderRename;

  /**
   * The three line views are typed as plain View, so callers can use only View methods on them
   * without casting.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayoutCompat pathContainer;

  @NonNull
  public final ConstraintLayout pathLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the included root_dir layout, built during bind, so the views inside it have
   * already been checked by the time this object exists.
   */
  @NonNull
  public final PathItemBinding rootDir;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final ImageView sortClose;

  @NonNull
  public final ConstraintLayout sortItems;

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
  public final ImageView style;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Called only from bind, after every lookup succeeded; the arguments follow the field order and
   * are stored without further checks.
   */
  private FragmentDocumentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView addFolder,
      @NonNull ImageView back, @NonNull TextView docAmount, @NonNull TextView docDelete,
      @NonNull ConstraintLayout docFooter, @NonNull ConstraintLayout docHeader,
      @NonNull TextView docMove, @NonNull TextView docRename, @NonNull TextView docShare,
      @NonNull TextView empty, @NonNull ConstraintLayout floating, @NonNull TextView folderDelete,
      @NonNull FrameLayout folderFloatingLayout, @NonNull TextView folderMove,
      @NonNull TextView folderRename, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull LinearLayoutCompat pathContainer, @NonNull ConstraintLayout pathLayout,
      @NonNull RecyclerView recyclerView, @NonNull PathItemBinding rootDir, @NonNull EditText search,
      @NonNull TextView selectAll, @NonNull ImageView sort, @NonNull ImageView sortClose,
      @NonNull ConstraintLayout sortItems, @NonNull ConstraintLayout sortLayout,
      @NonNull TextView sortNameAsc, @NonNull TextView sortNameDesc, @NonNull TextView sortSizeAsc,
      @NonNull TextView sortSizeDesc, @NonNull TextView sortTimeAsc, @NonNull TextView sortTimeDesc,
      @NonNull ImageView style, @NonNull ConstraintLayout topBar) {
    this.rootLayout = rootLayout;
    this.addFolder = addFolder;
    this.back = back;
    this.docAmount = docAmount;
    this.docDelete = docDelete;
    this.docFooter = docFooter;
    this.docHeader = docHeader;
    this.docMove = docMove;
    this.docRename = docRename;
    this.docShare = docShare;
    this.empty = empty;
    this.floating = floating;
    this.folderDelete = folderDelete;
    this.folderFloatingLayout = folderFloatingLayout;
    this.folderMove = folderMove;
    this.folderRename = folderRename;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.pathContainer = pathContainer;
    this.pathLayout = pathLayout;
    this.recyclerView = recyclerView;
    this.rootDir = rootDir;
    this.search = search;
    this.selectAll = selectAll;
    this.sort = sort;
    this.sortClose = sortClose;
    this.sortItems = sortItems;
    this.sortLayout = sortLayout;
    this.sortNameAsc = sortNameAsc;
    this.sortNameDesc = sortNameDesc;
    this.sortSizeAsc = sortSizeAsc;
    this.sortSizeDesc = sortSizeDesc;
    this.sortTimeAsc = sortTimeAsc;
    this.sortTimeDesc = sortTimeDesc;
    this.style = style;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, so a caller hosting this layout should attach this
    // object and not one of its children.
    return rootLayout;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated without a parent to resolve its
    // layout_ attributes against; callers that need those should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given: the parent still supplies
    // layout parameters, and adding is left to the step below, so bind always receives the
    // layout's own root rather than the parent that the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so attaching does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with the id that was not found.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this labeled block, id still holds that id for the error message. For example, if add_folder
    // is present but back is not, the break happens with id equal to R.id.back and none of the
    // later ids are looked up.
    missingId: {
      id = R.id.add_folder;
      ImageView addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.doc_amount;
      TextView docAmount = ViewBindings.findChildViewById(rootView, id);
      if (docAmount == null) {
        break missingId;
      }

      id = R.id.doc_delete;
      TextView docDelete = ViewBindings.findChildViewById(rootView, id);
      if (docDelete == null) {
        break missingId;
      }

      id = R.id.doc_footer;
      ConstraintLayout docFooter = ViewBindings.findChildViewById(rootView, id);
      if (docFooter == null) {
        break missingId;
      }

      id = R.id.doc_header;
      ConstraintLayout docHeader = ViewBindings.findChildViewById(rootView, id);
      if (docHeader == null) {
        break missingId;
      }

      id = R.id.doc_move;
      TextView docMove = ViewBindings.findChildViewById(rootView, id);
      if (docMove == null) {
        break missingId;
      }

      id = R.id.doc_rename;
      TextView docRename = ViewBindings.findChildViewById(rootView, id);
      if (docRename == null) {
        break missingId;
      }

      id = R.id.doc_share;
      TextView docShare = ViewBindings.findChildViewById(rootView, id);
      if (docShare == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.floating;
      ConstraintLayout floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      id = R.id.folder_delete;
      TextView folderDelete = ViewBindings.findChildViewById(rootView, id);
      if (folderDelete == null) {
        break missingId;
      }

      id = R.id.folder_floating_layout;
      FrameLayout folderFloatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderFloatingLayout == null) {
        break missingId;
      }

      id = R.id.folder_move;
      TextView folderMove = ViewBindings.findChildViewById(rootView, id);
      if (folderMove == null) {
        break missingId;
      }

      id = R.id.folder_rename;
      TextView folderRename = ViewBindings.findChildViewById(rootView, id);
      if (folderRename == null) {
        break missingId;
      }

      // This constant comes from androidx.media.R rather than the app R; the lookup compares only
      // the integer value, so it has to equal the id set on the view in the inflated layout.
      id = androidx.media.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Like line1, this id is taken from androidx.media.R.
      id = androidx.media.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.path_container;
      LinearLayoutCompat pathContainer = ViewBindings.findChildViewById(rootView, id);
      if (pathContainer == null) {
        break missingId;
      }

      id = R.id.path_layout;
      ConstraintLayout pathLayout = ViewBindings.findChildViewById(rootView, id);
      if (pathLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The included root_dir layout is found as a plain View. It is then bound through
      // PathItemBinding, which applies its own required-view checks.
      id = R.id.root_dir;
      View rootDir = ViewBindings.findChildViewById(rootView, id);
      if (rootDir == null) {
        break missingId;
      }
      // Runs before the remaining lookups. A view missing inside root_dir therefore surfaces from
      // PathItemBinding before any later id in this layout is checked.
      PathItemBinding binding_rootDir = PathItemBinding.bind(rootDir);

      // Lookups resume here only if PathItemBinding.bind returned normally; an exception it throws
      // is not caught in this method.
      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.sort_close;
      ImageView sortClose = ViewBindings.findChildViewById(rootView, id);
      if (sortClose == null) {
        break missingId;
      }

      id = R.id.sort_items;
      ConstraintLayout sortItems = ViewBindings.findChildViewById(rootView, id);
      if (sortItems == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      ConstraintLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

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

      id = R.id.style;
      ImageView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; binding any other view throws
      // ClassCastException here, after all lookups passed. The PathItemBinding built above is
      // passed in place of the raw root_dir view.
      return new FragmentDocumentBinding((ConstraintLayout) rootView, addFolder, back, docAmount,
          docDelete, docFooter, docHeader, docMove, docRename, docShare, empty, floating,
          folderDelete, folderFloatingLayout, folderMove, folderRename, line1, line2, line3,
          pathContainer, pathLayout, recyclerView, binding_rootDir, search, selectAll, sort,
          sortClose, sortItems, sortLayout, sortNameAsc, sortNameDesc, sortSizeAsc, sortSizeDesc,
          sortTimeAsc, sortTimeDesc, style, topBar);
    }
    // Reached only through a break, with id holding the first id that was not found;
    // getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers never hold a binding with
    // absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
