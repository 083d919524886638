/*
 * A non-cancelable dialog that shows a tinted loading image spinning continuously and dismisses
 * itself if it stays on screen for 30 seconds. The constructor builds the image view, the endless
 * rotation animator and a transparent wrap-content window. onStart starts the spin and schedules
 * the timeout on the shared main handler, and onStop cancels both, so a stopped dialog leaves no
 * pending dismiss.
 */
package app.login3

import android.animation.ObjectAnimator
import android.app.Dialog
import com.tools.app.AppGlobals
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tools.pay.R

class LoadingDialog(context: Context) : Dialog(context) {

    private var rotateAnimator: ObjectAnimator? = null

    // Closes the dialog if it is still showing after the timeout
    private val dismissRunnable = Runnable {
        dismiss()
    }

    init {
        val gifImageView = ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.pay_color_primary,
                ),
            )
        }
        setContentView(gifImageView)
        // One full turn every 2000 ms at constant speed, repeating without end; it runs only
        // between onStart and onStop.
        rotateAnimator = ObjectAnimator.ofFloat(gifImageView, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable created with no color is transparent, so only the image shows.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(DEFAULT_MODE)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        rotateAnimator?.start()
        AppGlobals.mainHandler.run {
            // Removing first keeps a single pending timeout, so showing the dialog again restarts
            // the 30000 ms count.
            removeCallbacks(dismissRunnable)
            postDelayed(dismissRunnable, 30000)
        }
    }

    override fun onStop() {
        super.onStop()
        rotateAnimator?.cancel()
        AppGlobals.mainHandler.removeCallbacks(dismissRunnable)
    }
}
