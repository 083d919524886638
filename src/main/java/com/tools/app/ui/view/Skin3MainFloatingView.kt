/*
 * Shows a floating menu that fans four shortcut icons out from a central camera button and opens
 * the OCR camera screen in the mode that belongs to the tapped icon. Construction inflates the
 * binding into this layout and wires the click handlers. Each handler starts OcrCameraActivity
 * with a mode string and then posts HideFloatingEvent so the receiver can hide the overlay. animIn
 * should be called each time the menu is shown: it hides every icon and label, pulses the camera
 * button, and starts staggered slide-in animations that reveal each icon with its label.
 */
package com.tools.app.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LayoutFloatingMainSkin3Binding
import com.tools.app.flowbus.HideFloatingEvent
import com.tools.app.flowbus.post
import com.tools.app.ui.OcrCameraActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

@Keep
class Skin3MainFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutFloatingMainSkin3Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Tapping the background outside the icons dismisses the menu without opening the camera.
        binding.root.setOnClickListener {
            quitView()
        }
        binding.floatPdf.setOnClickListener {
            OcrCameraActivity.start(context, "pdf")
            quitView()
        }
        binding.floatMulti.setOnClickListener {
            OcrCameraActivity.start(context, "OCR_MULTI")
            quitView()
        }
        binding.floatHandwriting.setOnClickListener {
            OcrCameraActivity.start(context, "sxsb")
            quitView()
        }
        binding.floatWord.setOnClickListener {
            OcrCameraActivity.start(context, "wz")
            quitView()
        }
    }

    fun animIn() {

        // Everything starts GONE so each item appears only when its delayed slide begins, and a
        // repeated animIn call resets the menu.
        binding.floatWord.visibility = View.GONE
        binding.wordTxt.visibility = View.GONE
        binding.floatPdf.visibility = View.GONE
        binding.pdfTxt.visibility = View.GONE
        binding.floatMulti.visibility = View.GONE
        binding.multiTxt.visibility = View.GONE
        binding.floatHandwriting.visibility = View.GONE
        binding.handwritingTxt.visibility = View.GONE

        // Scale keyframes 0.9, 0.8, 1.0 make the camera button dip slightly and then settle at
        // full size.
        val anim01 = ObjectAnimator.ofFloat(binding.centerCamera, ViewGroup.SCALE_X, 0.9F, 0.8F, 1.0F)
        val anim02 = ObjectAnimator.ofFloat(binding.centerCamera, ViewGroup.SCALE_Y, 0.9F, 0.8F, 1.0F)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(anim01, anim02)
        animatorSet.start()

        // Degrees become radians here, and delayScale 1 to 4 staggers the four items 100 ms apart.
        startRoundAnim(binding.floatWord, binding.wordTxt, 295.0 / 180.0 * Math.PI, 135f, 1)
        startRoundAnim(binding.floatPdf, binding.pdfTxt, 340.0 / 180.0 * Math.PI, 155f, 2)
        startRoundAnim(binding.floatMulti, binding.multiTxt, 20.0 / 180.0 * Math.PI, 155f, 3)
        startRoundAnim(binding.floatHandwriting, binding.handwritingTxt, 65.0 / 180.0 * Math.PI, 135f, 4)
    }

    /**
     * Icon and label start offset by (-radius·sin(arc), radius·cos(arc)) and slide back to zero.
     * For example, 340° with radius 155 gives sin ≈ -0.342 and cos ≈ 0.940, so the start is about
     * x = +53, y = +146.
     */
    fun startRoundAnim(imgView: View, txtView: View, arc: Double, radius: Float, delayScale: Int) {

        val delayTime = delayScale * 100L

        val anim01 = ObjectAnimator.ofFloat(imgView, ViewGroup.TRANSLATION_X, -(radius * sin(arc)).toFloat(), 0f)
        val anim02 = ObjectAnimator.ofFloat(imgView, ViewGroup.TRANSLATION_Y, (radius * cos(arc)).toFloat(), 0f)
        anim01.startDelay = delayTime
        anim02.startDelay = delayTime
        val set01 = AnimatorSet()
        set01.playTogether(anim01, anim02)

        val anim03 = ObjectAnimator.ofFloat(txtView, ViewGroup.TRANSLATION_X, -(radius * sin(arc)).toFloat(), 0f)
        val anim04 = ObjectAnimator.ofFloat(txtView, ViewGroup.TRANSLATION_Y, (radius * cos(arc)).toFloat(), 0f)
        anim03.startDelay = delayTime
        anim04.startDelay = delayTime
        val set02 = AnimatorSet()
        set02.playTogether(anim03, anim04)

        set01.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
            }

            // The set reports its start before the children's start delays run out, so the
            // coroutine waits the same delayTime and reveals both views as they begin to move.
            override fun onAnimationStart(animation: Animator) {

                // Show the icon and its label once the start delay has passed
                MainScope().launch {
                    delay(delayTime)
                    listOf(imgView,txtView).forEach {
                        it.visibility = View.VISIBLE
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

        set01.start()
        // Both sets share one delay and one offset, so each label moves in step with its icon.
        set02.start()
    }

    private fun quitView() {
        post(HideFloatingEvent)
    }
}
