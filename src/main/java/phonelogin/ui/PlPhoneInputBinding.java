/*
 * View binding for the pl_frag_input_verify_layout layout, rooted at a PlHideBordView. inflate
 * builds the tree, then bind resolves nine required children by ID and throws on the first missing
 * one, so a binding from bind holds no null view. InputEnableWatcher reads tvPlTitle from this
 * binding, enabling it only while the watched text is non-blank.
 */
package phonelogin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;
import com.callaren.phonelogin.widget.PlHideBordView;

public final class PlPhoneInputBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView ivClearContent;

    @NonNull
    public final LinearLayout llPlContent;

    @NonNull
    public final LinearLayout llPlFooter;

    @NonNull
    public final PlHideBordView rootView;

    @NonNull
    public final AppCompatTextView tvErrorBottom;

    @NonNull
    public final AppCompatTextView tvErrorMsg;

    /**
     * Typed AppCompatEditText, the one editable view in this binding.
     */
    @NonNull
    public final AppCompatEditText tvInputContent;

    @NonNull
    public final AppCompatTextView tvInputDecContent;

    @NonNull
    public final AppCompatTextView tvPlTitle;

    @NonNull
    public final PlHideBordView vInputBox;

    /**
     * Positional arguments with repeated types: four text views, two linear layouts and two
     * PlHideBordView instances. Swapping two of one type compiles but binds the wrong view, so
     * this order must match the call in bind: root, title, input, clear, content, footer, input
     * box, description, error message, error bottom.
     */
    public PlPhoneInputBinding(@NonNull PlHideBordView plHideBordView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatEditText appCompatEditText, @NonNull AppCompatImageView appCompatImageView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull PlHideBordView plHideBordView2, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4) {
        this.rootView = plHideBordView;
        this.tvPlTitle = appCompatTextView;
        this.tvInputContent = appCompatEditText;
        this.ivClearContent = appCompatImageView;
        this.llPlContent = linearLayout;
        this.llPlFooter = linearLayout2;
        this.vInputBox = plHideBordView2;
        this.tvInputDecContent = appCompatTextView2;
        this.tvErrorMsg = appCompatTextView3;
        this.tvErrorBottom = appCompatTextView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlPhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the view is added to parent at most once, below; attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.pl_frag_input_verify_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlPhoneInputBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, break skips the return with id left at the ID tried, and the lines
        // after the block throw an exception naming it. The order of lookups decides which ID is
        // reported when several are missing: with both llPlFooter and tvErrorMsg absent,
        // llPlFooter is named.
        missingId: {
            id = R.id.tvPlTitle;
            AppCompatTextView tvPlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlTitle == null) {
                break missingId;
            }
            id = R.id.tvInputContent;
            AppCompatEditText tvInputContent = ViewBindings.findChildViewById(rootView, id);
            if (tvInputContent == null) {
                break missingId;
            }
            id = R.id.ivClearContent;
            AppCompatImageView ivClearContent = ViewBindings.findChildViewById(rootView, id);
            if (ivClearContent == null) {
                break missingId;
            }
            id = R.id.llPlContent;
            LinearLayout llPlContent = ViewBindings.findChildViewById(rootView, id);
            if (llPlContent == null) {
                break missingId;
            }
            id = R.id.llPlFooter;
            LinearLayout llPlFooter = ViewBindings.findChildViewById(rootView, id);
            if (llPlFooter == null) {
                break missingId;
            }
            id = R.id.vInputBox;
            // vInputBox is a separate PlHideBordView inside the root, not the root itself.
            PlHideBordView vInputBox = ViewBindings.findChildViewById(rootView, id);
            if (vInputBox == null) {
                break missingId;
            }
            id = R.id.tvInputDecContent;
            AppCompatTextView tvInputDecContent = ViewBindings.findChildViewById(rootView, id);
            if (tvInputDecContent == null) {
                break missingId;
            }
            id = R.id.tvErrorMsg;
            AppCompatTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsg == null) {
                break missingId;
            }
            id = R.id.tvErrorBottom;
            AppCompatTextView tvErrorBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorBottom == null) {
                break missingId;
            }
            // Casting the root throws ClassCastException unless the layout's root is a
            // PlHideBordView.
            return new PlPhoneInputBinding((PlHideBordView) rootView, tvPlTitle, tvInputContent, ivClearContent, llPlContent, llPlFooter, vInputBox, tvInputDecContent, tvErrorMsg, tvErrorBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the full resource name, for example one ending in
        // id/tvErrorMsg.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
