/*
 * Runs when the fade-out started by ProgressController.fadeOutProgress ends, returning the bar to
 * idle: progress 0, hidden, and finished cleared.
 */
package phonelogin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

public final class HideProgressListener extends AnimatorListenerAdapter {
    public final ProgressController controller;

    public HideProgressListener(ProgressController controller) {
        this.controller = controller;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(@NonNull Animator animation) {
        this.controller.progressBar.clearAnimation();
        this.controller.progressBar.setProgress(0);
        this.controller.progressBar.setVisibility(View.GONE);
        // Clearing finished lets a later animateToProgress call at 100 or more start a new fade.
        this.controller.finished = false;
    }
}
