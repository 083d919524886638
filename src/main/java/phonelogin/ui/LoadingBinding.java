package phonelogin.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the loading view; the root ConstraintLayout holds an icon, a progress bar, a
 * content layout with a message and an overlay frame.
 */
public final class LoadingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final ProgressBar progressBar;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView messageText;

    public final FrameLayout overlayLayout;

    public LoadingBinding(ConstraintLayout rootLayout,
                          AppCompatImageView iconImage,
                          ProgressBar progressBar,
                          ConstraintLayout contentLayout,
                          AppCompatTextView messageText,
                          FrameLayout overlayLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.overlayLayout = overlayLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
