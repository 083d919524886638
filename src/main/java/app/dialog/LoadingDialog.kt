/*
 * Shows a spinner dialog that the user cannot cancel and that dismisses itself after 30 seconds if
 * nothing else closes it first. The spinner rotates only while the dialog is started: onStart and
 * onStop pair up to start and cancel both the animation and the timeout.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.tools.app.base.CommonDialog
import app.binding.LoadingDialogBinding

class LoadingDialog(context: Context) : CommonDialog(context) {

    private val handler = Handler(Looper.getMainLooper())
    private val binding = LoadingDialogBinding.inflate(layoutInflater)
    private var spinnerAnimator: ObjectAnimator? = null

    init {
        setContentView(binding.root)

        // The spinner makes one full turn every 2000 ms, repeated forever at constant speed.
        val animator = ObjectAnimator.ofFloat(binding.spinner, View.ROTATION, 0f, 360f)
        animator.duration = 2000L
        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ObjectAnimator.RESTART
        animator.repeatCount = ObjectAnimator.INFINITE
        spinnerAnimator = animator

        window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(0) // No animation
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        spinnerAnimator?.start()

        // Start a timeout timer
        handler.removeCallbacks(timeoutRunnable)
        // Clearing any pending timeout first means that a restart waits a fresh 30000 ms rather
        // than firing from an earlier post.
        handler.postDelayed(timeoutRunnable, 30000)
    }

    override fun onStop() {
        super.onStop()
        spinnerAnimator?.cancel()
        handler.removeCallbacks(timeoutRunnable)
    }

    private val timeoutRunnable = Runnable { dismiss() }

    /**
     * A null message leaves the current text unchanged.
     */
    fun setMessage(s: String?) {
        s?.let { binding.message.setText(s) }
    }
}
