/*
 * Shows captured images for review and editing, then runs OCR or photo translation on them behind
 * a scanning animation and a trial/VIP gate. The launch extras from start carry the image URIs,
 * the recognition type and the translation languages. onCreate loads them into an
 * ImageEditAdapter-backed pager and, outside debug mode, calls startRecognitionAnim. That either
 * runs startRecognition, which builds an OcrModule for the type and feeds it the adapter's output
 * paths, or shows the VIP screen after a delay. Module callbacks lead to showResult or showError,
 * which stop the animation and usually finish the activity.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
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
import com.tools.app.common.startPicTranslateResult
import com.tools.app.factory.CallbackForwarder
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.factory.isSupported
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import app.binding.CaptureResultBinding2
import app.dialog.ConfirmDialog
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptureResultSkinIVActivity : BaseActivity() {

    // Inflated reflectively through the binding's static factory method
    private val binding by lazy {
        CaptureResultBinding2::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as CaptureResultBinding2
    }
    /**
     * Recognition type from the intent; "pzfy" selects the translate texts and language bar, and
     * other values go through isSupported.
     */
    private var type = ""
    private var imageUris: ArrayList<String>? = null
    private var fromPage = false

    val adapter = ImageEditAdapter(this)
    /**
     * Page shown in imagePager, kept in step by the page callback and the previous/next buttons;
     * showVipUI uses it to pick the image to blur.
     */
    private var currentIndex = 0

    /**
     * Assigned in startRecognition; showResult and the callbacks read it, so they must not run
     * before that call.
     */
    private lateinit var mModule: OcrModule
    /**
     * Set when the VIP button is clicked so onResume can close this screen on return; cleared on
     * every resume.
     */
    private var returnedFromVip = false
    /**
     * Kept so a restart, stopScanAnimation or onDestroy can cancel the infinitely repeating scan
     * set.
     */
    private var scanAnimatorSet: AnimatorSet? = null

    private fun showRecognizingAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scanLayer.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE
        // The line travels from 100dp above the top to the screen height minus 240dp; e.g. a
        // 2000px screen at 3x density gives 2000 - 720 = 1280px.
        val availableHeight = getScreenHeight(this) - dpToPx(240)
        // Three keyframes: the line reaches availableHeight at the midpoint, 2000 ms, then
        // returns, restarting every 4000 ms.
        val animator1 = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y, /* property name */
            -1f * dpToPx(100), /* starting position */
            availableHeight.toFloat(),
            -1f * dpToPx(100) /* starting position */
        )
        animator1.duration = 4000 /* in milliseconds */
        animator1.repeatCount = ObjectAnimator.INFINITE;
        animator1.repeatMode = ObjectAnimator.RESTART;

        // Ten evenly spaced keyframes give nine intervals, so the scale moves from 1 to -1 between
        // 4/9 and 5/9 of the cycle (about 1778 to 2222 ms). This mirrors the line around the 2000
        // ms turn of the translation.
        val animator2 = ObjectAnimator.ofFloat(
            binding.scaning,
            View.SCALE_Y,
            1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
        )
        animator2.duration = 4000 /* in milliseconds */
        animator2.repeatCount = ObjectAnimator.INFINITE
        animator2.repeatMode = ObjectAnimator.RESTART

        // Cancels any earlier set so repeated taps on the recognize button don't stack two
        // infinite animations.
        scanAnimatorSet?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2)
        animatorSet.start()
        scanAnimatorSet = animatorSet
    }

    /**
     * Loaded from the first image in onCreate outside debug mode; it may still be null when
     * showVipUI runs, which then falls back to Glide.
     */
    private var blurBitmap: Bitmap? = null
    private fun showVipUI() {
        stopScanAnimation()
        // A preloaded bitmap is shown as is; the fallback loads the current page's image and blurs
        // it with radius 90.
        imageUris?.let {
            if (blurBitmap != null) {
                Logger.info("use blue bitmap")
                binding.blurImage.setImageBitmap(blurBitmap)
            } else {
                Logger.info("use glide bitmap")
                Glide.with(binding.blurImage)
                    .load(it[currentIndex])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }
        binding.recognizing.visibility = View.VISIBLE
        binding.vipPart.visibility = View.GONE
        // An empty listener makes the preview consume taps instead of passing them to views
        // beneath it.
        binding.blurImage.setOnClickListener {
            // Swallow clicks on the blurred preview
        }
        // The flag is set before checkVip so onResume finishes this screen when the flow returns;
        // in debug mode the callback only hides the overlays.
        binding.vipBtn.setOnClickListener {
            returnedFromVip = true
            checkVip(this, type) { result ->
                if (PaySdk.isDebugMode()) {
                    binding.recognizing.visibility = View.GONE
                    binding.vipPart.visibility = View.GONE
                } else {
                    this.finish()
                }
            }
        }
        // Fires the handler above at once, so the VIP flow opens without a user tap.
        binding.vipBtn.performClick()
    }

    private fun startRecognition() {
        mModule = OcrModuleFactory.createModule(this, type)
        // Recognition uses the adapter's output paths, and the pager switches to those files with
        // crop display on and zoom off.
        val outputPaths = adapter.buildOutputPaths()
        adapter.setImages(outputPaths, isCrop = true, zoom = false)
        // Only the translate module needs languages; they are read from the top bar at this
        // moment, so changes made there before recognition are used.
        if (mModule is OcrPicTranslateModule) {
            (mModule as OcrPicTranslateModule).setTargetLanguage(binding.topBar.dstLang)
            (mModule as OcrPicTranslateModule).setSourceLanguage(binding.topBar.srcLang)
        }

        val callbacks = OcrModule.Callbacks().apply {
            onLoaded { success ->
                if (success) {
                    showResult()
                } else {
                    showError()
                }
            }
            // Progress updates touch views, so they are dispatched to Main.
            onProgress { curr, total, percentage ->
                // 多图进度条
                lifecycleScope.launch(Dispatchers.Main) {
                    updateMultiProgress(curr, total, percentage)
                }
            }
        }
        // The listener is attached before bindImages so callbacks raised during binding reach it.
        mModule.setListener(CallbackForwarder(callbacks))
        mModule.bindImages(outputPaths)
    }

    private fun startRecognitionAnim() {
        showRecognizingAnimation()
        // In debug mode, or when isAlwaysAllowed() is false, recognition starts with no trial
        // check. Otherwise a type with no trial left shows 2.5 s of scanning and then the VIP
        // screen.
        if (PaySdk.isDebugMode() || !ScanTrialGate.isAlwaysAllowed()) {
            startRecognition()
            return
        }

        if (ScanTrialGate.isTrialAvailable(type)) {
            startRecognition()
        } else {
            // The launch belongs to lifecycleScope, so leaving the screen during the delay cancels
            // the VIP switch.
            lifecycleScope.launch {
                delay(2500)
                showVipUI()
            }
        }
    }

    private fun stopScanAnimation() {
        binding.scaning.clearAnimation()
        scanAnimatorSet?.cancel()
        scanAnimatorSet = null
        binding.scanLayer.visibility = View.GONE
    }

    override fun onDestroy() {
        // The set repeats forever, so it is cancelled here to stop it driving views after
        // destruction.
        scanAnimatorSet?.cancel()
        scanAnimatorSet = null
        super.onDestroy()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    override fun isLightStatusBar(): Boolean = !isSkinII()
    override fun isFullScreen(): Boolean = if (isSkinII()) false else super.isFullScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        fromPage = intent.getBooleanExtra("fromPage", false)
        imageUris = intent.getStringArrayListExtra("uri")
        // A missing extra becomes the text "null", which matches none of the "pzfy" checks.
        type = intent.getStringExtra("type").toString()

        // With no URI list, none of the setup below runs; only the button listeners are installed.
        imageUris?.let {
            binding.imagePager.adapter = adapter
            adapter.setImages(it, true, false)

            // Paging controls appear only for two or more images.
            if (it.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                binding.imagePager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updatePageIndicator()
                    }
                })

                // Setting currentItem also fires onPageSelected, which sets the same index again;
                // the bound check stops at the last page.
                binding.imageNext.setOnClickListener {
                    if (currentIndex < imageUris!!.size - 1) {
                        binding.imagePager.currentItem = ++currentIndex
                        updatePageIndicator()
                    }
                }
                binding.imagePrevious.setOnClickListener {
                    if (currentIndex > 0) {
                        binding.imagePager.currentItem = --currentIndex
                        updatePageIndicator()
                    }
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            binding.operationRecog.text = getOperationText()

            binding.recognizingText.text = getSingleTipsText()
            binding.operationTips.text = getCropTipsText()

            adapter.setCropListener(object : ImageEditAdapter.OnCropStateListener {
                override fun onCropStateChanged(cropping: Boolean) {
                    if (cropping) {
                        binding.operationCrop.text =
                            getString(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.text = getString(R.string.recog_operation_crop)
                    }
                }
            })

            // Outside debug mode the blur source loads and recognition starts automatically; in
            // debug mode recognition waits for the recognize button.
            if (!PaySdk.isDebugMode()) {
                lifecycleScope.launch {
                    // Always the first image, whichever page is current when the VIP screen
                    // appears.
                    val current = it[0]
                    val bitmap = BitmapLoader().loadBitmap(current)
                    setBlurBitmap(bitmap)
                }
            }

            initTranslateLanguage()

            if (!PaySdk.isDebugMode()) {
                startRecognitionAnim()
            }
        }

        binding.operationRecog.setOnClickListener { startRecognitionAnim() }
        binding.operationLeft.setOnClickListener { adapter.rotateLeft() }
        binding.operationRight.setOnClickListener { adapter.rotateRight() }
        binding.operationCrop.setOnClickListener { rotateImage() }
        // Runs once after the first layout and hands the adapter the pager's measured size; the
        // listener removes itself so later layouts don't repeat this.
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setCanvasSize(binding.imagePager.width, binding.imagePager.height)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // After the VIP flow returns, the screen closes outside debug mode; the flag resets either
        // way, so ordinary resumes don't close it.
        if (returnedFromVip) {
            if (!PaySdk.isDebugMode()) {
                finish()
            }
        }
        returnedFromVip = false
    }

    /**
     * "pzfy" is tested before isSupported here and in the two methods below, so translate texts
     * win when both apply.
     */
    private fun getOperationText(): String {
        return if ("pzfy" == type) {
            getString(R.string.result_operation_translate)
        } else if (isSupported(type)) {
            getString(R.string.scan_count_button)
        } else {
            getString(R.string.recog_operation_action)
        }
    }

    private fun getCropTipsText(): String {
        return if ("pzfy" == type) {
            getString(R.string.translate_crop_tips)
        } else if (isSupported(type)) {
            getString(R.string.scan_count_crop_tips)
        } else {
            getString(R.string.recog_crop_tips)
        }
    }

    private fun getSingleTipsText(): String {
        return if ("pzfy" == type) {
            getString(R.string.translate_single_tips)
        } else if (isSupported(type)) {
            getString(R.string.scan_count_counting_tips)
        } else if (imageUris?.size ?: 0 > 1) {
            getString(R.string.recog_multi_tips)
        } else {
            getString(R.string.recog_single_tips)
        }
    }

    private fun initTranslateLanguage() {
        // 翻译语言栏初始化
        binding.topBar.enableTranslate("pzfy" == type)
        if ("pzfy" == type) {
            // The defaults apply when the extras are absent; start always supplies both.
            val src = intent.getStringExtra("srcLang") ?: "auto"
            val dst = intent.getStringExtra("dstLang") ?: "zh"
            binding.topBar.setSrcLanguage(src)
            binding.topBar.setDstLanguage(dst)
        }
    }

    /**
     * Back never leaves directly; only the dialog's confirm button finishes.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        val dialog = ConfirmDialog(this).apply {
            setContent(getString(R.string.edit_result_exit_tips))
            setRightButton(getString(R.string.common_confirm)) { finish() }
            setLeftButton(getString(R.string.common_cancel))
        }
        dialog.show()
    }

    fun showResult() {
        // Built on whatever thread delivered onLoaded, before the switch to Main.
        val doc = mModule.buildDocument()

        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            // A null document leaves the activity open with only the recognizing overlay hidden.
            doc?.let {
                if (mModule is OcrPicTranslateModule) {
                    startPicTranslateResult(it,
                        binding.topBar.srcLang,
                        binding.topBar.dstLang
                    )
                } else {
                    startGeneralResult(it, isFromPage())
                }
                finish()
            }
            binding.recognizing.visibility = View.GONE
        }
    }

    fun showError() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            finish()
            showToastRes(R.string.recog_error_toast_common)
        }
    }

    private fun rotateImage() {
        adapter.toggleCurrentCrop()
    }

    /**
     * percentage is a fraction from 0 to 1. For example, 0.42 shows 42 and sets the label's
     * horizontal bias to 0.42, which places it 42% along the bar. Single-image jobs hide the bar.
     */
    private fun updateMultiProgress(current: Int, total: Int, percentage: Float) {
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text =
                getString(
                    R.string.multi_image_progress,
                    current, total
                )
            val percentageInt = (percentage * 100).toInt()
            binding.recognizeProgress.progress = percentageInt
            binding.recognizeTextPercentage.text =
                getString(R.string.multi_image_progress_percentage, percentageInt)

            // Cloning the current constraints keeps every other rule and changes only the bias.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.multiImageProgress)
            constraintSet.setHorizontalBias(
                binding.recognizeTextPercentage.id, percentage
            )
            constraintSet.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    fun updatePageIndicator() {
        adapter.setCurrentPosition(currentIndex)
        // The label counts from one, so index 1 of 5 images shows "2/5".
        binding.multiImageStage.text = "${currentIndex + 1}/${imageUris?.size}"
    }

    fun setBlurBitmap(image: Bitmap?) {
        blurBitmap = image
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun isFromPage(): Boolean {
        return fromPage
    }

    companion object {
        /**
         * An empty URI list launches nothing.
         */
        fun start(context: Context, uri: ArrayList<String>, type: String, fromPage: Boolean, src: String, dst: String) {
            if (uri.size == 0) {
                return
            }
            context.startActivity(Intent(context, CaptureResultSkinIVActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("type", type)
                putExtra("fromPage", fromPage)
                putExtra("srcLang", src)
                putExtra("dstLang", dst)
            })
        }
    }
}
