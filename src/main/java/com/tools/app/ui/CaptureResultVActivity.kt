/*
 * Shows captured images in a pager so the user can page through, rotate and crop them, then runs
 * an OCR module on the edited images and opens the result screen. onCreate reads the "fromPage",
 * "uri" and "type" extras and wires the pager and buttons. The recognize button calls
 * startRecognitionAnim, which either starts recognition or, after the scan animation has run,
 * shows a blurred VIP panel. Module callbacks drive showResult, showError and the progress bar,
 * and scanAnimator is shared state that the start, stop and destroy paths cancel before replacing
 * or clearing it.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.CaptureResultBinding
import app.dialog.ConfirmDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapLoader
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenHeight
import com.tools.app.common.isSkinII
import com.tools.app.common.showToastRes
import com.tools.app.common.startGeneralResult
import com.tools.app.factory.CallbackForwarder
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.isSupported
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptureResultVActivity : BaseActivity() {

    // The binding is created through its static factory method, looked up by name
    private val binding: CaptureResultBinding by lazy {
        // The generated binding's static inflate(LayoutInflater) method is called reflectively
        // with a null receiver, and the result is cast back to the binding type.
        CaptureResultBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as CaptureResultBinding
    }

    /**
     * Assigned only in startRecognition, so showResult must not run before recognition has
     * started.
     */
    private lateinit var mModule: OcrModule

    val adapter = ImageEditAdapter(this)
    private var imageUris: ArrayList<String>? = null
    /**
     * Index of the visible page, updated by the pager callback and the arrow buttons; showVipUI
     * also uses it to choose which image to blur.
     */
    var currentPosition = 0
    private var fromPage = false
    /**
     * Stays null until the coroutine in onCreate finishes, and is never loaded in debug mode;
     * showVipUI then blurs with Glide instead.
     */
    var blurBitmap: Bitmap? = null
    private var scanAnimator: AnimatorSet? = null

    val isFromPage: Boolean
        get() = fromPage

    /**
     * Read from the "type" extra; it selects the OCR module, the button and tip texts, and the
     * trial check.
     */
    var type: String = ""
        private set

    override fun isFullScreen(): Boolean {
        return if (isSkinII()) false else super.isFullScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        fromPage = intent.getBooleanExtra("fromPage", false)
        imageUris = intent.getStringArrayListExtra("uri")
        type = intent.getStringExtra("type").toString()

        // Without the "uri" list the pager gets no adapter and the texts, crop listener and blur
        // preload are all skipped.
        imageUris?.let {
            binding.imagePager.adapter = adapter
            adapter.setImages(it, true, false)

            // The arrows, stage text and page callback exist only for two or more images.
            if (it.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE

                binding.imagePager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentPosition = position
                        updatePageIndicator()
                    }
                })

                binding.imagePrevious.setOnClickListener {
                    if (currentPosition > 0) {
                        // Pre-decrement moves the index before the pager is told; for example, at
                        // index 0 nothing happens, and at index 2 of 3 the pager goes to 1 and
                        // shows "2/3".
                        binding.imagePager.currentItem = --currentPosition
                        updatePageIndicator()
                    }
                }

                binding.imageNext.setOnClickListener {
                    // The upper bound is size - 1, so with 3 images Next stops at index 2.
                    if (currentPosition < imageUris!!.size - 1) {
                        binding.imagePager.currentItem = ++currentPosition
                        updatePageIndicator()
                    }
                }

            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            binding.operationRecog.setText(getActionButtonText())
            binding.recognizingText.setText(getTipsText())


            // Keeps the crop button label in step with the adapter's crop state, switching between
            // the crop and cancel-crop texts.
            adapter.setCropListener(object : ImageEditAdapter.OnCropStateListener {
                override fun onCropStateChanged(isCropping: Boolean) {
                    if (isCropping) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })


            // Preloads the first image, whatever page is showing, so the VIP panel can show it
            // without waiting.
            if (!PaySdk.isDebugMode()) {
                lifecycleScope.launch {
                    blurBitmap = BitmapLoader().loadBitmap(it[0])
                }
            }

        }

        binding.operationRecog.setOnClickListener {
            startRecognitionAnim()
        }

        binding.operationLeft.setOnClickListener {
            adapter.rotateLeft()
        }
        binding.operationRight.setOnClickListener {
            adapter.rotateRight()
        }

        binding.operationCrop.setOnClickListener {
            recropImage()
        }

        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the canvas size is taken once from the first
                // measured pager size and later layouts do not reset it.
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setCanvasSize(binding.imagePager.width, binding.imagePager.height)
            }
        })
    }

    private fun recropImage() {
        adapter.toggleCurrentCrop()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    /**
     * The scan animation starts on every path. Recognition is held back only outside debug mode,
     * when ScanTrialGate.isAlwaysAllowed() is true and no trial is available for this type; in
     * that case the VIP panel appears after a delay.
     */
    private fun startRecognitionAnim() {
        startScanAnimation()
        if (!PaySdk.isDebugMode()) {
            if (ScanTrialGate.isAlwaysAllowed()) {
                if (!ScanTrialGate.isTrialAvailable(type)) {
                    lifecycleScope.launch {
                        // Lets the scan animation run for 2.5 s before it is replaced by the VIP
                        // panel.
                        delay(2500)
                        showVipUI()
                    }
                } else {
                    startRecognition()
                }
            } else {
                startRecognition()
            }
        } else {
            startRecognition()
        }
    }

    private fun startScanAnimation() {
        binding.recognizingLayout.visibility = View.VISIBLE
        binding.scanLayer.visibility = View.VISIBLE
        binding.vipPartLayout.visibility = View.GONE

        // The layer moves from -100 dp to screen height minus dpToPx(240) at the 2000 ms midpoint
        // and then back, so it sweeps down and up once per 4 s cycle.
        val deltaY = getScreenHeight(this) - dpToPx(240)
        ObjectAnimator.ofFloat(
            binding.scaningLayout,
            View.TRANSLATION_Y,
            dpToPx(100) * -1f,
            deltaY.toFloat(),
            dpToPx(100) * -1f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }.also { translateYAnim ->
            ObjectAnimator.ofFloat(
                binding.scaningLayout,
                View.SCALE_Y,
                1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
            ).apply {
                // The ten SCALE_Y keyframes are spread evenly over 4000 ms. Scale holds 1 until
                // about 1778 ms, reaches -1 by about 2222 ms and returns to 1 on restart, so the
                // flip lines up with the turn of the translation at 2000 ms.
                duration = 4000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }.also { scaleYAnim ->
                scanAnimator?.cancel()
                // Any earlier set is cancelled first, so a repeated tap never leaves two infinite
                // sets animating the same view.
                scanAnimator = AnimatorSet().apply {
                    playTogether(translateYAnim, scaleYAnim)
                }
                scanAnimator?.start()
            }
        }
    }

    private fun stopScanAnimation() {
        binding.scaningLayout.clearAnimation()
        scanAnimator?.cancel()
        scanAnimator = null
        // Only the scan layer is hidden here; callers hide recognizingLayout themselves.
        binding.scanLayer.visibility = View.GONE
    }

    override fun onDestroy() {
        // The infinite animator is cancelled before teardown so it does not keep running after the
        // activity is gone.
        scanAnimator?.cancel()
        scanAnimator = null
        super.onDestroy()
    }

    private fun showVipUI() {
        stopScanAnimation()
        // Uses the preloaded first-image bitmap if it is ready, otherwise blurs the current page's
        // URI through Glide at radius 90.
        imageUris?.let {
            if (blurBitmap != null) {
                Logger.info("use blue bitmap")
                binding.blurImage.setImageBitmap(blurBitmap)
            } else {
                Logger.info("use glide bitmap")
                Glide.with(binding.blurImage)
                    .load(it[currentPosition])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }

        binding.recognizingLayout.visibility = View.GONE
        binding.vipPartLayout.visibility = View.VISIBLE
        // Even empty, this listener makes the image clickable, so taps on it are consumed.
        binding.blurImage.setOnClickListener {

        }
        binding.vipButton.setOnClickListener {
            // The callback re-enters startRecognitionAnim, which checks the trial gate again
            // before recognition can start.
            checkVip(this, type) {
                startRecognitionAnim()
            }
        }
    }

    private fun startRecognition() {

        // A new module is created on every run for the current type.
        mModule = OcrModuleFactory.createModule(this, type)

        val output = adapter.buildOutputPaths()

        // The pager switches to the edited output paths, the same list that is bound to the module
        // below.
        adapter.setImages(output, true, false)

        Logger.info("开始分析-----------" + type)

        mModule.setListener(CallbackForwarder(OcrModule.Callbacks().apply {
            onLoaded {
                if (it) {
                    Logger.info("结果-----------" + type)
                    showResult()
                } else {
                    Logger.info("错误-----------" + type)
                    showError()
                }
            }
            // Progress may arrive off the main thread, so UI updates are posted to Main.
            onProgress { current, total, percentage ->
                lifecycleScope.launch(Dispatchers.Main) {
                    updateMultiImageProgress(current, total, percentage)
                }
            }
        }))

        // The listener is set before the images are bound, so the callbacks above are attached
        // when processing starts.
        mModule.bindImages(output)


    }

    fun showError() {
        // Failure callbacks may come from another thread, so the views are changed on Main.
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizingLayout.visibility = View.GONE
            showToastRes(R.string.recog_error_toast_common)
        }
    }

    private fun updateMultiImageProgress(current: Int, total: Int, percentage: Float) {
        // With a single image the progress bar stays hidden.
        if (total > 1) {

            binding.multiImageProgress.visibility = View.VISIBLE
            // 更新当前处理的图片数量
            binding.recognizeProgressText.text =
                getString(R.string.multi_image_progress, current, total)

            // 更新总体进度
            binding.recognizeProgress.progress = (percentage * 100).toInt()

            // 更新百分比文本
            binding.recognizePercentageText.text = getString(
                R.string.multi_image_progress_percentage,
                (percentage * 100).toInt()
            )

            // 让百分比文本跟随进度条
            val constraintSet = ConstraintSet()
            // Horizontal bias follows the fraction; for example, 0.42 sets the bar to 42, the text
            // to 42 and the bias to 0.42, placing the label 42% along the bar.
            constraintSet.clone(binding.multiImageProgress)
            constraintSet.setHorizontalBias(
                binding.recognizePercentageText.id,
                percentage
            )
            constraintSet.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    fun updatePageIndicator() {
        adapter.setCurrentPosition(currentPosition)
        // Shows a 1-based page number, for example index 0 of 3 images reads "1/3".
        binding.multiImageStage.text = "${currentPosition + 1}/${imageUris?.size}"
    }

    /**
     * The "pzfy" check comes first, then isSupported(type), and any other type gets the generic
     * action text.
     */
    private fun getActionButtonText() = when {
        type == "pzfy" -> {
            getString(R.string.result_operation_translate)
        }
        isSupported(type) -> {
            getString(R.string.scan_count_button)
        }
        else -> {
            getString(R.string.recog_operation_action)
        }
    }

    /**
     * Same order as the button text; for other types the tip depends on whether more than one
     * image was passed in.
     */
    private fun getTipsText() = when {
        type == "pzfy" -> {
            getString(R.string.translate_single_tips)
        }
        isSupported(type) -> {
            getString(R.string.scan_count_counting_tips)
        }
        else -> if ((imageUris?.size ?: 0) > 1) {
            getString(R.string.recog_multi_tips)
        } else {
            getString(R.string.recog_single_tips)
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        // While the VIP panel is visible, Back only hides it; otherwise it asks for confirmation
        // before finishing.
        if (binding.vipPartLayout.visibility == View.VISIBLE) {
            binding.vipPartLayout.visibility = View.GONE
            return
        }
        val dialog = ConfirmDialog(this)
        dialog.setContent(getString(R.string.edit_result_exit_tips))
        dialog.setRightButton(getString(R.string.common_confirm)) {
            finish()
        }
        dialog.setLeftButton(getString(R.string.common_cancel))
        dialog.show()
    }


    fun showResult() {

        // The document is built on the calling thread before switching to Main; if it is null, the
        // activity stays open with only the layouts hidden.
        val doc = mModule.buildDocument()

        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            doc?.let {
                startGeneralResult(it, isFromPage)
                finish()
            }
            binding.recognizingLayout.visibility = View.GONE
        }
    }

    companion object

}
