/*
 * Drives a ProgressBar in three phases. showProgress makes it visible and opaque,
 * animateToProgress glides to each new value over 300 ms, and the first call at 100 or more
 * instead jumps there and starts a 1.5 s fade. The finished flag blocks a second fade until
 * HideProgressListener resets it.
 */
package phonelogin.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressController {
    public boolean finished = false;
    public final ProgressBar progressBar;
    public ArrayList pendingAnimations = new ArrayList();
    public ArrayList listeners = new ArrayList();

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Linear blend from i to 100 by the animation fraction: i=40 at fraction 0.5 gives 40 + 60 ×
     * 0.5 = 70.
     */
    private void updateProgress(int i, ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        progressBar.setProgress((int) ((100 - i) * animatedFraction + i));
    }

    public final void fadeOutProgress(int i) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        alpha.setDuration(1500L);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.addUpdateListener(animation -> updateProgress(i, animation));
        alpha.addListener(new HideProgressListener(this));
        alpha.start();
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1.0f);
    }

    public final void animateToProgress(int progress) {
        int currentProgress = progressBar.getProgress();
        // Once finished is set, later calls at 100 or more fall through to the normal 300 ms step.
        if (progress >= 100 && !finished) {
            finished = true;
            progressBar.setProgress(progress);
            // Passes the value read back from the bar, which the bar has already limited to its
            // range.
            fadeOutProgress(progressBar.getProgress());
            return;
        }
        ObjectAnimator progressAnim = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, progress);
        progressAnim.setDuration(300L);
        progressAnim.setInterpolator(new DecelerateInterpolator());
        progressAnim.addListener(new ProgressEndListener(this));
        progressAnim.start();
    }
}
