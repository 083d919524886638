/*
 * View binding for the pl_frag_input_phone_layout layout, whose root is a PlHideBordView. inflate
 * builds the tree and bind resolves sixteen required child views by ID into final fields, throwing
 * as soon as one is missing, so a binding from bind never holds a null view. The five login rows
 * it exposes carry the same IDs that LoginViewDelegate looks up: llPlHonorLogin, llPlHuaWeiLogin,
 * llPlSmsLogin, llPLAliPayLogin and llPlWX.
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

public final class PlLoginBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView ivCheckBox;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final LinearLayout llPLAliPayLogin;

    @NonNull
    public final LinearLayout llPlHonorLogin;

    @NonNull
    public final LinearLayout llPlHuaWeiLogin;

    @NonNull
    public final LinearLayout llPlProtocol;

    @NonNull
    public final LinearLayout llPlSmsLogin;

    @NonNull
    public final LinearLayout llPlWX;

    /**
     * The root is a PlHideBordView, separate from vInputBox, which is a second view of the same
     * type found by ID.
     */
    @NonNull
    public final PlHideBordView rootView;

    @NonNull
    public final AppCompatTextView tvErrorBottom;

    @NonNull
    public final AppCompatTextView tvErrorMsg;

    @NonNull
    public final AppCompatTextView tvFootContent;

    /**
     * Typed AppCompatEditText, the one editable view in this binding.
     */
    @NonNull
    public final AppCompatEditText tvInputNumber;

    @NonNull
    public final AppCompatTextView tvPlLoginBack;

    @NonNull
    public final AppCompatTextView tvPlTitle;

    @NonNull
    public final PlHideBordView vInputBox;

    /**
     * All arguments are positional and several share a type: five text views, three image views,
     * six linear layouts and two PlHideBordView instances. Swapping two of a type compiles but
     * binds the wrong view, so keep this order in step with the call in bind: root, title, login
     * back, logo, input, clear, then the honor, huawei, sms, alipay, wx and protocol rows,
     * checkbox, input box, foot, error message, error bottom.
     */
    public PlLoginBinding(@NonNull PlHideBordView plHideBordView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatEditText appCompatEditText, @NonNull AppCompatImageView appCompatImageView2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull AppCompatImageView appCompatImageView3, @NonNull PlHideBordView plHideBordView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5) {
        this.rootView = plHideBordView;
        this.tvPlTitle = appCompatTextView;
        this.tvPlLoginBack = appCompatTextView2;
        this.ivLogo = appCompatImageView;
        this.tvInputNumber = appCompatEditText;
        this.ivClear = appCompatImageView2;
        this.llPlHonorLogin = linearLayout;
        this.llPlHuaWeiLogin = linearLayout2;
        this.llPlSmsLogin = linearLayout3;
        this.llPLAliPayLogin = linearLayout4;
        this.llPlWX = linearLayout5;
        this.llPlProtocol = linearLayout6;
        this.ivCheckBox = appCompatImageView3;
        this.vInputBox = plHideBordView2;
        this.tvFootContent = appCompatTextView3;
        this.tvErrorMsg = appCompatTextView4;
        this.tvErrorBottom = appCompatTextView5;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the view is added to parent only by the step below, once;
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.pl_frag_input_phone_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Goes through bind, so an inflated layout missing any required ID fails here rather than
        // later.
        return bind(root);
    }

    @NonNull
    public static PlLoginBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the ID it tried, and
        // the code after the block turns it into an exception naming that resource. Lookups run in
        // constructor order, so with two IDs absent the earlier one is reported; for example,
        // missing ivLogo and ivClear reports ivLogo.
        missingId: {
            id = R.id.tvPlTitle;
            AppCompatTextView tvPlTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlTitle == null) {
                break missingId;
            }
            id = R.id.tvPlLoginBack;
            AppCompatTextView tvPlLoginBack = ViewBindings.findChildViewById(rootView, id);
            if (tvPlLoginBack == null) {
                break missingId;
            }
            id = R.id.ivLogo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.tvInputNumber;
            // The lookup is typed by the target variable; if the view at this ID is not an
            // AppCompatEditText, the assignment throws ClassCastException rather than breaking.
            AppCompatEditText tvInputNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvInputNumber == null) {
                break missingId;
            }
            id = R.id.ivClear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            id = R.id.llPlHonorLogin;
            LinearLayout llPlHonorLogin = ViewBindings.findChildViewById(rootView, id);
            if (llPlHonorLogin == null) {
                break missingId;
            }
            id = R.id.llPlHuaWeiLogin;
            LinearLayout llPlHuaWeiLogin = ViewBindings.findChildViewById(rootView, id);
            if (llPlHuaWeiLogin == null) {
                break missingId;
            }
            id = R.id.llPlSmsLogin;
            LinearLayout llPlSmsLogin = ViewBindings.findChildViewById(rootView, id);
            if (llPlSmsLogin == null) {
                break missingId;
            }
            id = R.id.llPLAliPayLogin;
            LinearLayout llPLAliPayLogin = ViewBindings.findChildViewById(rootView, id);
            if (llPLAliPayLogin == null) {
                break missingId;
            }
            id = R.id.llPlWX;
            LinearLayout llPlWX = ViewBindings.findChildViewById(rootView, id);
            if (llPlWX == null) {
                break missingId;
            }
            id = R.id.llPlProtocol;
            LinearLayout llPlProtocol = ViewBindings.findChildViewById(rootView, id);
            if (llPlProtocol == null) {
                break missingId;
            }
            id = R.id.ivCheckBox;
            AppCompatImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckBox == null) {
                break missingId;
            }
            id = R.id.vInputBox;
            PlHideBordView vInputBox = ViewBindings.findChildViewById(rootView, id);
            if (vInputBox == null) {
                break missingId;
            }
            id = R.id.tvFootContent;
            AppCompatTextView tvFootContent = ViewBindings.findChildViewById(rootView, id);
            if (tvFootContent == null) {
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
            // The root itself must be a PlHideBordView, or this cast throws ClassCastException.
            return new PlLoginBinding((PlHideBordView) rootView, tvPlTitle, tvPlLoginBack, ivLogo, tvInputNumber, ivClear, llPlHonorLogin, llPlHuaWeiLogin, llPlSmsLogin, llPLAliPayLogin, llPlWX, llPlProtocol, ivCheckBox, vInputBox, tvFootContent, tvErrorMsg, tvErrorBottom);
        }
        // getResourceName gives the package-qualified name, one ending in id/ivLogo for example,
        // so the message names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
