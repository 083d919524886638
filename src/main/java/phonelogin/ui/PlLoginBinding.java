package phonelogin.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.callaren.phonelogin.widget.PlHideBordView;

/**
 * View binding for the phone login layout; the root and the input box are both PlHideBordView, and
 * every field is non-null.
 */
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

    @NonNull
    public final PlHideBordView rootView;

    @NonNull
    public final AppCompatTextView tvErrorBottom;

    @NonNull
    public final AppCompatTextView tvErrorMsg;

    @NonNull
    public final AppCompatTextView tvFootContent;

    @NonNull
    public final AppCompatEditText tvInputNumber;

    @NonNull
    public final AppCompatTextView tvPlLoginBack;

    @NonNull
    public final AppCompatTextView tvPlTitle;

    @NonNull
    public final PlHideBordView vInputBox;

    /**
     * Arguments do not follow field order, so callers must pass views in exactly this order: root,
     * title, back text, logo, number input, clear icon, then the Honor, Huawei, SMS, Alipay,
     * WeChat and protocol rows, checkbox, input box, footer, error message, bottom error.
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
}
