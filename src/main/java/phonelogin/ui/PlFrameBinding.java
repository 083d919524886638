package phonelogin.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a frame of four text views; all fields are fixed at construction and never
 * null.
 */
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
     * Argument order differs from field order: the second argument is tvPrivacyOne, the third
     * tvPrivacyThree, the fourth tvPrivacyTwo.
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
}
