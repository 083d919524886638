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
 * View binding for the phone input layout; the root and the input box are both PlHideBordView, and
 * every field is non-null.
 */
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

    @NonNull
    public final AppCompatEditText tvInputContent;

    @NonNull
    public final AppCompatTextView tvInputDecContent;

    @NonNull
    public final AppCompatTextView tvPlTitle;

    @NonNull
    public final PlHideBordView vInputBox;

    /**
     * Arguments must follow this order: root, title, input, clear icon, content row, footer row,
     * input box, description text, error message, bottom error.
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
}
