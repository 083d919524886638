/*
 * Holds direct references to every view in the fragment_document_skin2 layout that bind requires,
 * each in a final field typed to match its view class. Callers either inflate the layout, which
 * hands the new root straight to bind, or call bind on a tree that is already inflated. bind
 * resolves each id in a fixed order inside a labeled block and constructs the object only once
 * every lookup succeeds, so a binding never exists with a null field. A missing view ends the
 * block early and is reported by resource name in a NullPointerException. The root_dir entry is
 * wrapped in its own PathItemBinding instead of being kept as a plain view.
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

/**
 * One instance corresponds to one inflated tree; the fields are assigned once in the private
 * constructor and never reassigned, so holding a binding after its views are discarded keeps the
 * whole tree reachable.
 */
public final class FragmentDocumentSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView addFolder;

  @NonNull
  public final TextView back;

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
  public final ConstraintLayout docTitleBar;

  /**
   * The field name differs from its id: bind fills it from R.id.empty.
   */
  @NonNull
  public final TextView emptyView;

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

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayoutCompat pathContainer;

  @NonNull
  public final ConstraintLayout pathLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a View but the binding of the layout included at R.id.root_dir; the included views are
   * reached through this object.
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
   * Parameters are positional and eighteen of them are TextViews, so two swapped arguments in
   * bind's constructor call would still compile and silently bind the wrong views; keep this list,
   * the field list and that call in the same order.
   */
  private FragmentDocumentSkinBinding(@NonNull ConstraintLayout root, @NonNull ImageView addFolder,
      @NonNull TextView back, @NonNull TextView docAmount, @NonNull TextView docDelete,
      @NonNull ConstraintLayout docFooter, @NonNull ConstraintLayout docHeader,
      @NonNull TextView docMove, @NonNull TextView docRename, @NonNull TextView docShare,
      @NonNull ConstraintLayout docTitleBar, @NonNull TextView emptyView,
      @NonNull ConstraintLayout floating, @NonNull TextView folderDelete,
      @NonNull FrameLayout folderFloatingLayout, @NonNull TextView folderMove,
      @NonNull TextView folderRename, @NonNull TextView pageTitle,
      @NonNull LinearLayoutCompat pathContainer, @NonNull ConstraintLayout pathLayout,
      @NonNull RecyclerView recyclerView, @NonNull PathItemBinding rootDir, @NonNull EditText search,
      @NonNull TextView selectAll, @NonNull ImageView sort, @NonNull ConstraintLayout sortItems,
      @NonNull ConstraintLayout sortLayout, @NonNull TextView sortNameAsc,
      @NonNull TextView sortNameDesc, @NonNull TextView sortSizeAsc, @NonNull TextView sortSizeDesc,
      @NonNull TextView sortTimeAsc, @NonNull TextView sortTimeDesc, @NonNull ImageView style,
      @NonNull ConstraintLayout topBar) {
    this.root = root;
    this.addFolder = addFolder;
    this.back = back;
    this.docAmount = docAmount;
    this.docDelete = docDelete;
    this.docFooter = docFooter;
    this.docHeader = docHeader;
    this.docMove = docMove;
    this.docRename = docRename;
    this.docShare = docShare;
    this.docTitleBar = docTitleBar;
    this.emptyView = emptyView;
    this.floating = floating;
    this.folderDelete = folderDelete;
    this.folderFloatingLayout = folderFloatingLayout;
    this.folderMove = folderMove;
    this.folderRename = folderRename;
    this.pageTitle = pageTitle;
    this.pathContainer = pathContainer;
    this.pathLayout = pathLayout;
    this.recyclerView = recyclerView;
    this.rootDir = rootDir;
    this.search = search;
    this.selectAll = selectAll;
    this.sort = sort;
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

  /**
   * Returns the same ConstraintLayout that bind received, narrowing the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to resolve against; use
   * the three-argument overload with the real container when those parameters matter.
   */
  @NonNull
  public static FragmentDocumentSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the inflater
    // returns the layout's root rather than the parent; a non-null parent is still used to build
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_document_skin2, parent, false);
    // The root is attached before bind runs, so if bind then throws for a missing view, the root
    // is already in parent; true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must come from this layout: every required id has to resolve inside it to a view of
   * the field's class, or a ClassCastException is raised at that assignment instead of the
   * NullPointerException below.
   */
  @NonNull
  public static FragmentDocumentSkinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A return inside the block is the only way past it, so falling out of the block is the single
    // failure path, with id still holding the last id tried.
    missingId: {
      id = R.id.add_folder;
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this sequence is named in the error.
      ImageView addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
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
      // Example: if add_folder through doc_delete resolve but doc_footer does not, id still holds
      // R.id.doc_footer when the break fires, and the message ends in the form
      // package:id/doc_footer.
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
      id = R.id.doc_title_bar;
      ConstraintLayout docTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docTitleBar == null) {
        break missingId;
      }
      id = R.id.empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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
      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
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
      // Looked up as a plain View because it is the root of an included layout; its children are
      // resolved separately by the call below.
      id = R.id.root_dir;
      View rootDir = ViewBindings.findChildViewById(rootView, id);
      if (rootDir == null) {
        break missingId;
      }
      // Runs between the root_dir and search lookups; anything it throws leaves this method before
      // the later ids are checked.
      PathItemBinding binding_rootDir = PathItemBinding.bind(rootDir);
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

      // Reached only when all thirty-four lookups succeeded; the cast is checked only here, so a
      // rootView of another class passes every lookup and fails at this line with a
      // ClassCastException.
      return new FragmentDocumentSkinBinding((ConstraintLayout) rootView, addFolder, back,
          docAmount, docDelete, docFooter, docHeader, docMove, docRename, docShare, docTitleBar,
          emptyView, floating, folderDelete, folderFloatingLayout, folderMove, folderRename,
          pageTitle, pathContainer, pathLayout, recyclerView, binding_rootDir, search, selectAll,
          sort, sortItems, sortLayout, sortNameAsc, sortNameDesc, sortSizeAsc, sortSizeDesc,
          sortTimeAsc, sortTimeDesc, style, topBar);
    }
    // getResourceName turns the int id into its package:type/entry form so the message names the
    // view rather than a bare number; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates through inflate to whatever inflated the layout unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
