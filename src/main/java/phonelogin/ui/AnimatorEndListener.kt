/*
 * Adapts Animator.AnimatorListener to one callback: endAction runs on every onAnimationEnd, while
 * start, repeat and cancel events do nothing.
 */
package phonelogin.ui

import android.animation.Animator
/**
 * 动画结束回调
 */
internal class AnimatorEndListener(private val endAction: () -> Unit) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        endAction.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }


}
