/*
 * Attached to each 300 ms step animation from ProgressController.animateToProgress; when the
 * animation ends it only clears the bar's view animation, leaving progress, visibility and the
 * finished flag untouched.
 */
package phonelogin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

public final class ProgressEndListener extends AnimatorListenerAdapter {
    public final ProgressController controller;

    public ProgressEndListener(ProgressController controller) {
        this.controller = controller;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(@NonNull Animator animation) {
        super.onAnimationEnd(animation);
        this.controller.progressBar.clearAnimation();
    }
}
