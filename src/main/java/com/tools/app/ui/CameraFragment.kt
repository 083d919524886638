/*
 * Shows a camera preview in a fragment and handles the camera permission around it. The camera is
 * started through CameraHelper only once permission is granted; while it is denied, an underlined
 * link lets the user ask again or go to the app's settings. A guide animation panel flies in and
 * out in response to show and hide bus events, the close button and taps on the preview. Pinch
 * gestures on the preview step the zoom through CameraHelper, and each new ratio is posted as a
 * ZoomRatioEvent. The pinch listener is attached only after CameraReadyEvent arrives and
 * CameraHelper reports isZoomed().
 */
package com.tools.app.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.PermissionTool
import com.tools.app.common.CameraHelper
import com.tools.app.common.CameraReadyEvent
import com.tools.app.common.HideGuideEvent
import com.tools.app.common.ShowGuideEvent
import com.tools.app.common.ZoomRatioEvent
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth
import com.tools.app.common.showToastRes
import app.binding.CameraFragmentBinding
import com.tools.app.flowbus.observe
import com.tools.app.flowbus.post
import com.tools.app.utils.Logger
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 一个使用 CameraX 打开并展示相机的 Fragment。
 * 如果因为没权限而无法展示，则显示申请权限的入口。
 */
class CameraFragment : Fragment() {

    companion object

    /**
     * Inflated once per fragment instance on first access; onCreateView returns its root.
     */
    private val binding by lazy { CameraFragmentBinding.inflate(layoutInflater) }

    /**
     * Span between the first two pointers at the last applied zoom step, reset on every
     * ACTION_POINTER_DOWN.
     */
    private var lastSpan = 0f
    /**
     * Minimum span change before a zoom step, in raw event pixels, not dp.
     */
    private val touchSlop = 20f
    /**
     * Spans are compared with the last applied span, not the previous event, so slow pinches still
     * add up: with lastSpan 300, a move to 325 (difference 25 > 20) zooms in and stores 325, and a
     * later 310 (difference 15) does nothing.
     */
    private val touchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        when (event?.actionMasked) {
            // Returning true swallows the click, so the down event calls performClick itself to
            // keep the preview's click listener (hideLottie) working.
            MotionEvent.ACTION_DOWN -> view?.performClick()
            MotionEvent.ACTION_POINTER_DOWN -> lastSpan = getPinchSpan(event)
            // getPinchSpan reads pointer indices 0 and 1, so single-finger moves must not reach
            // it.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2) {
                val span = getPinchSpan(event)
                if (abs(span - lastSpan) > touchSlop) {
                    val zoomRatio = CameraHelper.instance.adjustZoom(span > lastSpan)
                    lastSpan = span
                    postZoom(zoomRatio)
                }
            }
        }
        // 消费所有触摸事件
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Avoids replaying the exit animation when the panel is already gone, such as on repeated taps
     * on the preview.
     */
    private fun hideLottie() {
        if (binding.lottiePart.visibility != View.VISIBLE) return
        val scaleX = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 1f, 0f)
        // The end offsets mirror the start offsets in playLottie, so the panel shrinks back toward
        // the point it grew from.
        val translateX = ObjectAnimator.ofFloat(binding.lottie, View.TRANSLATION_X, 0f, getScreenWidth(requireContext()) / 2f - 20.dpToPx())
        // 对于y轴来说，因为不是居中的，所以要移动得多些
        val translateY = ObjectAnimator.ofFloat(binding.lottie, View.TRANSLATION_Y, 0f, 320.dpToPx() * -1f)
        val alpha = ObjectAnimator.ofFloat(binding.lottie, View.ALPHA, 1f, 0f)
        val set = AnimatorSet().apply {
            playTogether(scaleX, scaleY, translateX, translateY, alpha)
            duration = 500
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Hidden as soon as the exit starts, so the close button cannot be tapped
                    // during the animation.
                    binding.closeLottie.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.lottiePart.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        set.start()
    }

    /**
     * Called on first view creation, from the permission link and after returning from settings; a
     * grant starts the camera, and a denial shows a toast and the permission link.
     */
    private fun checkCameraPermission() {
        PermissionTool.let { permissionTool ->
            if (permissionTool.hasPermission(Manifest.permission.CAMERA)) {
                onPermissionGranted()
            } else {
                val cameraHintText = getString(R.string.permission_apply_camera)
                permissionTool.requestPermission(
                    requireActivity(), Manifest.permission.CAMERA,
                    cameraHintText, {
                        onPermissionGranted()
                    }, {
                        showToastRes(R.string.please_allow_camera_permission)
                        binding.permission.visibility = View.VISIBLE
                    }
                )
            }
        }
    }

    /**
     * show names an assets folder: the animation loads from show/data.json with images from
     * show/images. It plays once, and only after the fly-in has finished.
     */
    private fun playLottie(show: String) {
        Logger.info("show:$show")
        binding.lottie.setImageAssetsFolder("$show/images")
        binding.lottie.setAnimation("$show/data.json")
        binding.lottie.repeatCount = 0
        binding.lottie.clipToRoundedCorners(20f)
        val scaleX = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 0f, 1f)
        val translateX = ObjectAnimator.ofFloat(binding.lottie, View.TRANSLATION_X, getScreenWidth(requireContext()) / 2f - 20.dpToPx(), 0f)
        // 对于y轴来说，因为不是居中的，所以要移动得多些
        val translateY = ObjectAnimator.ofFloat(binding.lottie, View.TRANSLATION_Y, 320.dpToPx() * -1f, 0f)
        val alpha = ObjectAnimator.ofFloat(binding.lottie, View.ALPHA, 0f, 1f)
        val set = AnimatorSet().apply {
            playTogether(scaleX, scaleY, translateX, translateY, alpha)
            duration = 500
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Made visible at the start so the first frame is seen; ShowGuideEvent checks
                    // this visibility to decide between showing and hiding.
                    binding.lottiePart.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.lottie.playAnimation()
                    binding.closeLottie.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        set.start()
    }

    private fun onPermissionGranted() {
        binding.permission.visibility = View.GONE
        // Queues the camera start on the preview view instead of running it directly inside the
        // permission callback.
        binding.previewView.post(::launchStartCamera)
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, points (0,0) and (30,40) give 50.
     */
    private fun getPinchSpan(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeLottie.setOnClickListener { hideLottie() }
        // Works as a toggle: a visible panel is hidden; otherwise the event payload, as a string,
        // is used as the asset folder.
        observe(ShowGuideEvent.INSTANCE) {
            if (binding.lottiePart.visibility == View.VISIBLE) {
                hideLottie()
            } else {
                playLottie(it.toString())
            }
        }
        observe(HideGuideEvent.INSTANCE) { hideLottie() }

        // No permissions granted : Ask for permissions.
        binding.permission.paintFlags = binding.permission.paintFlags or (Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        binding.permission.setOnClickListener {
            // When no rationale is to be shown, a new request may not bring up the system dialog,
            // so the user is sent to the settings page instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                // 不再显示权限申请理由时，跳转到应用设置页面，返回后重新检查权限
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", App.instance.packageName, null)
                })
                // Waits until the user comes back from settings. addObserver replays events up to
                // the current state, including ON_RESUME, so toBack ignores that replay. Only an
                // ON_RESUME after an ON_PAUSE re-checks the permission, while ON_DESTROY ends the
                // wait with an exception.
                lifecycleScope.launch { suspendCancellableCoroutine<Unit> { continuation ->
                    var toBack = false
                    val lifecycleObserver = object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            when (event) {
                                Lifecycle.Event.ON_PAUSE -> {
                                    toBack = true
                                }

                                Lifecycle.Event.ON_RESUME -> {
                                    if (!toBack) return
                                    lifecycle.removeObserver(this)
                                    // The observer is removed before resuming, so a later resume
                                    // cannot resume the continuation a second time.
                                    continuation.resumeWith(runCatching { checkCameraPermission() })
                                }

                                Lifecycle.Event.ON_DESTROY -> {
                                    lifecycle.removeObserver(this)
                                    continuation.resumeWithException(LifecycleDestroyedException())
                                }

                                else -> Unit
                            }
                        }
                    }
                    lifecycle.addObserver(lifecycleObserver)

                    // If lifecycleScope is cancelled first, the observer is still detached from
                    // the lifecycle.
                    continuation.invokeOnCancellation {
                        lifecycle.removeObserver(lifecycleObserver)
                    }
                }
            }
            } else {
                checkCameraPermission()
            }
        }
        // Runs each time the view is created, which shows either the preview or the permission
        // link.
        checkCameraPermission()
        // Also reached through performClick in the touch listener once pinch zoom is enabled.
        binding.previewView.setOnClickListener {
            hideLottie()
        }
        // Posts the starting ratio so listeners know the zoom state. Pinch zoom is enabled only if
        // CameraHelper reports isZoomed().
        observe(CameraReadyEvent.INSTANCE) {
            with(CameraHelper.instance) {
                postZoom(getZoomRatio())
                if (isZoomed()) {
                    binding.previewView.setOnTouchListener(touchListener)
                }
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed;
     * requireContext throws if the fragment is not attached.
     */
    private fun launchStartCamera() {
        lifecycleScope.launch {
            CameraHelper.instance.startCamera(requireContext(), binding.previewView)
        }
    }

    /**
     * Sends the ratio over the flow bus under the ZoomRatioEvent key, for any observer of that
     * event.
     */
    private fun postZoom(ratio: Float) {
        post(ZoomRatioEvent.INSTANCE, ratio)
    }

    /**
     * inflater and container go unused, and attaching the root is left to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

}
