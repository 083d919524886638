/*
 * Gives typed access to the views of the fragment_document_skin3 layout. The inflate methods build
 * the view tree from that layout and pass its root to bind. bind finds every required child by ID
 * in a fixed order, then either builds one binding holding them all or throws, naming the first ID
 * it could not find. Two children, the header and the root path entry, are wrapped in nested
 * bindings rather than stored as raw views. All references are final and set once, so a binding
 * stays tied to the one view tree it was made from.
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
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so every public field of an instance is non-null.
 */
public final class DocumentSkinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; it is the
   * same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFolder;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView curSort;

  @NonNull
  public final TextView docAmount;

  @NonNull
  public final ConstraintLayout docContent;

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

  @NonNull
  public final TextView empty;

  @NonNull
  public final ConstraintLayout floating;

  /**
   * Typed as plain View, so bind accepts any view class under this ID and callers get only View
   * methods.
   */
  @NonNull
  public final View floatingTopLayout;

  @NonNull
  public final TextView folderDelete;

  @NonNull
  public final FrameLayout folderFloatingLayout;

  @NonNull
  public final TextView folderMove;

  @NonNull
  public final TextView folderRename;

  /**
   * Holds a nested binding built from the view with ID frag_header, so header children are reached
   * through this field rather than by looking them up on the root.
   */
  @NonNull
  public final HeaderBinding fragHeader;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayoutCompat pathContainer;

  @NonNull
  public final ConstraintLayout pathLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding over the view with ID root_dir, built the same way as fragHeader.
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
  public final ImageView style;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Only stores references; every lookup and null check happens in bind before this runs, so the
   * constructor itself does no checking.
   */
  private DocumentSkinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addFolder,
      @NonNull TextView back, @NonNull TextView curSort, @NonNull TextView docAmount,
      @NonNull ConstraintLayout docContent, @NonNull TextView docDelete,
      @NonNull ConstraintLayout docFooter, @NonNull ConstraintLayout docHeader,
      @NonNull TextView docMove, @NonNull TextView docRename, @NonNull TextView docShare,
      @NonNull ConstraintLayout docTitleBar, @NonNull TextView empty,
      @NonNull ConstraintLayout floating, @NonNull View floatingTopLayout,
      @NonNull TextView folderDelete, @NonNull FrameLayout folderFloatingLayout,
      @NonNull TextView folderMove, @NonNull TextView folderRename,
      @NonNull HeaderBinding fragHeader, @NonNull TextView pageTitle,
      @NonNull LinearLayoutCompat pathContainer, @NonNull ConstraintLayout pathLayout,
      @NonNull RecyclerView recyclerView, @NonNull PathItemBinding rootDir, @NonNull EditText search,
      @NonNull TextView selectAll, @NonNull ImageView sort, @NonNull ImageView style,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.addFolder = addFolder;
    this.back = back;
    this.curSort = curSort;
    this.docAmount = docAmount;
    this.docContent = docContent;
    this.docDelete = docDelete;
    this.docFooter = docFooter;
    this.docHeader = docHeader;
    this.docMove = docMove;
    this.docRename = docRename;
    this.docShare = docShare;
    this.docTitleBar = docTitleBar;
    this.empty = empty;
    this.floating = floating;
    this.floatingTopLayout = floatingTopLayout;
    this.folderDelete = folderDelete;
    this.folderFloatingLayout = folderFloatingLayout;
    this.folderMove = folderMove;
    this.folderRename = folderRename;
    this.fragHeader = fragHeader;
    this.pageTitle = pageTitle;
    this.pathContainer = pathContainer;
    this.pathLayout = pathLayout;
    this.recyclerView = recyclerView;
    this.rootDir = rootDir;
    this.search = search;
    this.selectAll = selectAll;
    this.sort = sort;
    this.style = style;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * against any container.
   */
  @NonNull
  public static DocumentSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the root afterwards, so root is the inflated layout
    // itself and never the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_document_skin3, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload always
    // passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached before bind runs, so if bind throws on a missing ID the view
    // has still been added to parent.
    return bind(root);
  }

  @NonNull
  public static DocumentSkinBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still set to the ID that failed; a full pass through the block ends in return, so the code
    // after it runs only on a miss.
    missingId: {
      id = R.id.add_folder;
      // findChildViewById returns the view cast to the local's type, so a view of another class
      // under this ID throws ClassCastException here rather than the missing-view error.
      ImageView addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cur_sort;
      TextView curSort = ViewBindings.findChildViewById(rootView, id);
      if (curSort == null) {
        break missingId;
      }

      id = R.id.doc_amount;
      TextView docAmount = ViewBindings.findChildViewById(rootView, id);
      if (docAmount == null) {
        break missingId;
      }

      id = R.id.doc_content;
      ConstraintLayout docContent = ViewBindings.findChildViewById(rootView, id);
      if (docContent == null) {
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

      id = R.id.doc_title_bar;
      ConstraintLayout docTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docTitleBar == null) {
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

      id = R.id.floating_top_layout;
      View floatingTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingTopLayout == null) {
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

      id = R.id.frag_header;
      // The include is looked up as a plain View, so HeaderBinding.bind, not this method, decides
      // what type its root must be.
      View fragHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragHeader == null) {
        break missingId;
      }
      // Bound as soon as frag_header is found, so anything HeaderBinding.bind throws propagates
      // from here before page_title or any later ID is checked.
      HeaderBinding binding_fragHeader = HeaderBinding.bind(fragHeader);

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

      id = R.id.root_dir;
      View rootDir = ViewBindings.findChildViewById(rootView, id);
      if (rootDir == null) {
        break missingId;
      }
      // Same pattern as the header include: rootDir exposes a nested binding, and its own missing
      // views are reported by PathItemBinding.bind.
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

      // The cast requires the layout's root to be a ConstraintLayout or a subclass; any other root
      // fails here with ClassCastException, after all child lookups have succeeded.
      return new DocumentSkinBinding((ConstraintLayout) rootView, addFolder, back, curSort,
          docAmount, docContent, docDelete, docFooter, docHeader, docMove, docRename, docShare,
          docTitleBar, empty, floating, floatingTopLayout, folderDelete, folderFloatingLayout,
          folderMove, folderRename, binding_fragHeader, pageTitle, pathContainer, pathLayout,
          recyclerView, binding_rootDir, search, selectAll, sort, style, topBar);
    }
    // Reached only through a break, so id is the first absent ID in lookup order; for example, if
    // add_folder and back are found but cur_sort is not, id holds R.id.cur_sort, and
    // getResourceName yields its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause, and an incomplete
    // layout fails when bind runs rather than later, when one of its fields is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
