package phonelogin.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the agreement view: a FrameLayout root with title, subtitle and action texts.
 */
public final class AgreementBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView actionText;

    public AgreementBinding(FrameLayout rootLayout,
                            AppCompatTextView titleText,
                            AppCompatTextView subtitleText,
                            AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
