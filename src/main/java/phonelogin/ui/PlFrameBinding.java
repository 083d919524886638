/*
 * View binding for the pl_dialog_verify_login_layout layout: inflate builds the view tree and bind
 * resolves four required text views from it, failing fast if any is absent. Field names do not
 * match the IDs they come from; see bind for the mapping.
 */
package phonelogin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaren.phonelogin.R;

public final class PlFrameBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView tvPrivacyOne;

    @NonNull
    public final AppCompatTextView tvPrivacyThree;

    @NonNull
    public final AppCompatTextView tvPrivacyTwo;

    @NonNull
    public final AppCompatTextView tvProtocol;

    /**
     * Arguments are positional and all four text views share one type, so a swapped pair still
     * compiles but binds the wrong view; the order is one, three, two, protocol.
     */
    public PlFrameBinding(@NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4) {
        this.rootView = frameLayout;
        this.tvPrivacyOne = appCompatTextView;
        this.tvPrivacyThree = appCompatTextView2;
        this.tvPrivacyTwo = appCompatTextView3;
        this.tvProtocol = appCompatTextView4;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the root is added at most once, by the step below;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.pl_dialog_verify_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlFrameBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the lookup that failed, so the exception below names that view's
        // resource. Mapping: agree to tvPrivacyOne, cancel to tvPrivacyThree, tvInfo to
        // tvPrivacyTwo, tvTitle to tvProtocol.
        missingId: {
            id = R.id.agree;
            AppCompatTextView tvPrivacyOne = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyOne == null) {
                break missingId;
            }
            id = R.id.cancel;
            AppCompatTextView tvPrivacyThree = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyThree == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            AppCompatTextView tvPrivacyTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyTwo == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol == null) {
                break missingId;
            }
            // The root must itself be a FrameLayout, or this cast throws ClassCastException.
            return new PlFrameBinding((FrameLayout) rootView, tvPrivacyOne, tvPrivacyThree, tvPrivacyTwo, tvProtocol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
