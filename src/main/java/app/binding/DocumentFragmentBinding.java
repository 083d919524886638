/*
 * Inflates or wraps the document screen layout and resolves twenty-eight required child views,
 * covering the header, footer, search, select and list areas, into final fields. Both inflate
 * overloads hand the inflated root to bind. bind looks up each id in a fixed order and either
 * passes every found view to the private constructor or throws, naming the first id that is
 * missing. Nothing is reassigned after construction, so each field refers to the same view for the
 * life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

/**
 * A view binding class for the layout resource {@code R.layout.fragment_document_5}.
 * <p>
 * The binding provides typed access to views defined in the layout XML.
 */
public final class DocumentFragmentBinding implements ViewBinding {

    /**
     * bind casts the view it is given to ConstraintLayout, so the layout's root element must be of
     * that type or binding fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Like every public field here, it is assigned exactly once in the constructor, and bind never
     * passes null, so callers can use it without checks.
     */
    @NonNull
    public final ImageView docCreate;

    @NonNull
    public final TextView docDelete;

    @NonNull
    public final TextView docEmpty;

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
    public final ImageView docSortImg;

    @NonNull
    public final TextView docSortText;

    @NonNull
    public final ImageView docStyle;

    @NonNull
    public final ConstraintLayout fileView;

    /**
     * Typed as RecyclerView so callers can set an adapter and layout manager directly; a view with
     * this id of another class would fail at the assignment inside bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView searchAll;

    @NonNull
    public final ConstraintLayout searchArea;

    @NonNull
    public final ImageView searchBack;

    @NonNull
    public final TextView searchCancel;

    /**
     * Typed as EditText rather than TextView, so text input and editing calls are available
     * without a cast.
     */
    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final ImageView searchImg;

    @NonNull
    public final ImageView searchSelectBtn;

    @NonNull
    public final ConstraintLayout searchView;

    @NonNull
    public final TextView selectAll;

    @NonNull
    public final ImageView selectBack;

    @NonNull
    public final ImageView selectCreate;

    @NonNull
    public final ImageView selectSelectBtn;

    @NonNull
    public final TextView selectText;

    @NonNull
    public final ConstraintLayout selectView;

    @NonNull
    public final ConstraintLayout titleView;

    /**
     * Private, so the only way to obtain an instance is through bind, which guarantees all
     * twenty-eight arguments are non-null; the parameter order is what bind's final call must
     * follow.
     */
    private DocumentFragmentBinding(@NonNull ConstraintLayout root, @NonNull ImageView docCreate,
            @NonNull TextView docDelete, @NonNull TextView docEmpty,
            @NonNull ConstraintLayout docFooter, @NonNull ConstraintLayout docHeader,
            @NonNull TextView docMove, @NonNull TextView docRename, @NonNull TextView docShare,
            @NonNull ImageView docSortImg, @NonNull TextView docSortText,
            @NonNull ImageView docStyle, @NonNull ConstraintLayout fileView,
            @NonNull RecyclerView recyclerView, @NonNull TextView searchAll,
            @NonNull ConstraintLayout searchArea, @NonNull ImageView searchBack,
            @NonNull TextView searchCancel, @NonNull EditText searchEdit,
            @NonNull ImageView searchImg, @NonNull ImageView searchSelectBtn,
            @NonNull ConstraintLayout searchView, @NonNull TextView selectAll,
            @NonNull ImageView selectBack, @NonNull ImageView selectCreate,
            @NonNull ImageView selectSelectBtn, @NonNull TextView selectText,
            @NonNull ConstraintLayout selectView, @NonNull ConstraintLayout titleView) {
        this.root = root;
        this.docCreate = docCreate;
        this.docDelete = docDelete;
        this.docEmpty = docEmpty;
        this.docFooter = docFooter;
        this.docHeader = docHeader;
        this.docMove = docMove;
        this.docRename = docRename;
        this.docShare = docShare;
        this.docSortImg = docSortImg;
        this.docSortText = docSortText;
        this.docStyle = docStyle;
        this.fileView = fileView;
        this.recyclerView = recyclerView;
        this.searchAll = searchAll;
        this.searchArea = searchArea;
        this.searchBack = searchBack;
        this.searchCancel = searchCancel;
        this.searchEdit = searchEdit;
        this.searchImg = searchImg;
        this.searchSelectBtn = searchSelectBtn;
        this.searchView = searchView;
        this.selectAll = selectAll;
        this.selectBack = selectBack;
        this.selectCreate = selectCreate;
        this.selectSelectBtn = selectSelectBtn;
        this.selectText = selectText;
        this.selectView = selectView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Convenience form with no parent: the inflated root gets no layout params from a container
     * and is not attached anywhere.
     */
    @NonNull
    public static DocumentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocumentFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach forced to false gives the root correct layout
        // params but returns the layout's own root; attaching here would return the parent, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_document_5, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentFragmentBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it identifies exactly the view that could
        // not be found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw that follows it, and
        // later ids are never searched. Success returns from inside the block.
        missingId: {
            id = R.id.doc_create;
            // findChildViewById returns null when no view under rootView has the id. Its generic
            // return type lets the result be assigned to any View subtype.
            ImageView docCreate = ViewBindings.findChildViewById(rootView, id);
            if (docCreate == null) {
                break missingId;
            }

            id = R.id.doc_delete;
            TextView docDelete = ViewBindings.findChildViewById(rootView, id);
            if (docDelete == null) {
                break missingId;
            }

            // Example: if doc_empty is absent, doc_create and doc_delete are found first, id is
            // left holding doc_empty, and the exception message names that id, not any later one.
            id = R.id.doc_empty;
            TextView docEmpty = ViewBindings.findChildViewById(rootView, id);
            if (docEmpty == null) {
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

            id = R.id.doc_sort_img;
            ImageView docSortImg = ViewBindings.findChildViewById(rootView, id);
            if (docSortImg == null) {
                break missingId;
            }

            id = R.id.doc_sort_text;
            TextView docSortText = ViewBindings.findChildViewById(rootView, id);
            if (docSortText == null) {
                break missingId;
            }

            id = R.id.doc_style;
            ImageView docStyle = ViewBindings.findChildViewById(rootView, id);
            if (docStyle == null) {
                break missingId;
            }

            id = R.id.file_view;
            ConstraintLayout fileView = ViewBindings.findChildViewById(rootView, id);
            if (fileView == null) {
                break missingId;
            }

            // A view with this id that is not a RecyclerView fails with ClassCastException at this
            // assignment, not with the missing-id exception.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_all;
            TextView searchAll = ViewBindings.findChildViewById(rootView, id);
            if (searchAll == null) {
                break missingId;
            }

            id = R.id.search_area;
            ConstraintLayout searchArea = ViewBindings.findChildViewById(rootView, id);
            if (searchArea == null) {
                break missingId;
            }

            id = R.id.search_back;
            ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
            if (searchBack == null) {
                break missingId;
            }

            id = R.id.search_cancel;
            TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
            if (searchCancel == null) {
                break missingId;
            }

            id = R.id.search_edit;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.search_img;
            ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
            if (searchImg == null) {
                break missingId;
            }

            id = R.id.search_select_btn;
            ImageView searchSelectBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchSelectBtn == null) {
                break missingId;
            }

            id = R.id.search_view;
            ConstraintLayout searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.select_all;
            TextView selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            id = R.id.select_back;
            ImageView selectBack = ViewBindings.findChildViewById(rootView, id);
            if (selectBack == null) {
                break missingId;
            }

            id = R.id.select_create;
            ImageView selectCreate = ViewBindings.findChildViewById(rootView, id);
            if (selectCreate == null) {
                break missingId;
            }

            id = R.id.select_select_btn;
            ImageView selectSelectBtn = ViewBindings.findChildViewById(rootView, id);
            if (selectSelectBtn == null) {
                break missingId;
            }

            id = R.id.select_text;
            TextView selectText = ViewBindings.findChildViewById(rootView, id);
            if (selectText == null) {
                break missingId;
            }

            id = R.id.select_view;
            ConstraintLayout selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }

            // Last of the twenty-eight checks; passing it means every required child exists under
            // rootView.
            id = R.id.title_view;
            ConstraintLayout titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order, not the lookup order, and
            // the two orders happen to match here. The root cast to ConstraintLayout happens only
            // at this point.
            return new DocumentFragmentBinding((ConstraintLayout) rootView, docCreate, docDelete,
                    docEmpty, docFooter, docHeader, docMove, docRename, docShare, docSortImg,
                    docSortText, docStyle, fileView, recyclerView, searchAll, searchArea, searchBack,
                    searchCancel, searchEdit, searchImg, searchSelectBtn, searchView, selectAll,
                    selectBack, selectCreate, selectSelectBtn, selectText, selectView, titleView);
        }
        // getResourceName turns the numeric id into its resource name so the message can be read,
        // and the exception type matches a null dereference of a required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
