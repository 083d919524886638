/*
 * Shows one or more captured images for rotating, cropping and paging, then runs recognition on
 * them and opens a result screen. The "type" extra picks the OcrModule from OcrModuleFactory, the
 * button and tip texts, and whether the language pickers show. beginRecognition starts the scan
 * animation and either calls startRecognition or, after 2.5 s, shows a blurred preview with a VIP
 * button that leads back into beginRecognition. The module reports through callbacks: progress
 * updates the multi-image bar on the main thread, and loading ends in showResult or showError,
 * which stop the animation. showResult opens the result screen and finishes only when a document
 * was built.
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
import androidx.core.view.isVisible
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

class CaptureResultActivity : BaseActivity() {
    private var fromPage = false
    private var currentIndex = 0
    private var imageUris: ArrayList<String>? = null
    /**
     * Lazy, so the binding is inflated on first access, which is setContentView in onCreate. The
     * static inflate method is looked up and called by reflection.
     */
    private val binding by lazy {
        CaptureResultBinding2::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as CaptureResultBinding2
    }
    /**
     * Filled asynchronously in onCreate from the first image, or set from outside through
     * setBlurBitmap. setupResultView uses it when it is present.
     */
    private var blurBitmap: android.graphics.Bitmap? = null
    private var scanAnimator: AnimatorSet? = null

    private var type = ""
    /**
     * Assigned only in startRecognition. showResult and showError read it, and they are reached
     * only from that module's callbacks.
     */
    private lateinit var module: OcrModule

    private fun showScanAnimation() {
        binding.recognizing.isVisible = true
        binding.scanLayer.isVisible = true
        binding.vipPart.isVisible = false

        val duration = 4000L
        // The three keyframes sit at fractions 0, 0.5 and 1 of the 4 s cycle. The scan line moves
        // from 100 dp above its start down to the screen height minus 240 dp and back again.
        val scaningAnim = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y,
            100.dpToPx() * -1f,
            (getScreenHeight(this) - 240.dpToPx()).toFloat(),
            100.dpToPx() * -1f
        )
        scaningAnim.duration = duration
        scaningAnim.repeatCount = ObjectAnimator.INFINITE
        scaningAnim.repeatMode = ObjectAnimator.RESTART

        // Ten keyframes are spread evenly, one every 1/9 of the cycle. The value stays 1 up to
        // about 0.44 and reaches -1 by about 0.56, so the line flips vertically around the bottom
        // turn at 0.5 and travels back mirrored.
        val scaleAnim = ObjectAnimator.ofFloat(
            binding.scaning, View.SCALE_Y,
            1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
        )
        scaleAnim.duration = duration
        scaleAnim.repeatCount = ObjectAnimator.INFINITE
        scaleAnim.repeatMode = ObjectAnimator.RESTART


        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaningAnim, scaleAnim)
        // Any running set is cancelled before it is replaced, so repeated beginRecognition calls
        // never leave two infinite animations going.
        scanAnimator?.cancel()
        scanAnimator = animatorSet
        animatorSet.start()
    }

    fun showResult() {
        // buildDocument runs on whatever thread delivered the callback, and only the UI work is
        // moved to the main thread.
        val document = module.buildDocument()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            // On a null document the activity stays open with the recognizing overlay hidden, and
            // no error is shown.
            document?.let {
                if (module is OcrPicTranslateModule) {
                    startPicTranslateResult(it, binding.topBar.srcLang, binding.topBar.dstLang)
                } else {
                    startGeneralResult(it, isFromPage())
                }
                finish()
            }
            binding.recognizing.isVisible = false
        }
    }

    fun showError() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.isVisible = false
            showToastRes(R.string.recog_error_toast_common)
        }
    }

    private fun startRecognition() {
        module = OcrModuleFactory.createModule(this, type)
        // The adapter writes its current rotation and crop to output paths. The pager is then
        // reloaded with those files so it shows exactly what the module will read.
        val paths = adapter.buildOutputPaths()
        adapter.setImages(paths, isCrop = true, zoom = false)
        
        (module as? OcrPicTranslateModule)?.let { ocr ->
            ocr.setTargetLanguage(binding.topBar.dstLang)
            ocr.setSourceLanguage(binding.topBar.srcLang)
        }
        
        module.setListener(CallbackForwarder(OcrModule.Callbacks().apply {
            // The callback can arrive off the main thread. showResult and showError each switch to
            // Dispatchers.Main themselves.
            onLoaded { success -> if (success) showResult() else showError() }
            onProgress { current, total, percentage ->
                lifecycleScope.launch(Dispatchers.Main) {
                    updateMultiImageProgress(current, total, percentage)
                }
            }
        }))
        // Binding the images comes last, after the listener and languages are set, so the module
        // is fully configured before any callback can fire.
        module.bindImages(paths)
    }

    private fun beginRecognition() {
        showScanAnimation()
        // Recognition runs right away in debug mode, when isAlwaysAllowed is false, or when a
        // trial is left for this type. Otherwise the scan animation plays for 2.5 s and the
        // blurred VIP preview replaces it.
        if (PaySdk.isDebugMode() || !ScanTrialGate.isAlwaysAllowed() || ScanTrialGate.isTrialAvailable(type)) {
            startRecognition()
        } else {
            lifecycleScope.launch {
                delay(2500)
                setupResultView()
            }
        }
    }

    private fun setupResultView() {
        stopScanAnimation()
        // The preloaded bitmap is used if it has finished loading. Otherwise Glide blurs the page
        // shown now with radius 90.
        imageUris?.let { uris ->
            if (blurBitmap != null) {
                Logger.info("use blue bitmap")
                binding.blurImage.setImageBitmap(blurBitmap)
            } else {
                Logger.info("use glide bitmap")
                Glide.with(binding.blurImage)
                    .load(uris[currentIndex])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }
        binding.recognizing.isVisible = false
        binding.vipPart.isVisible = true
        // The empty listener makes the blur view clickable, so it takes taps instead of letting
        // them reach the pager beneath.
        binding.blurImage.setOnClickListener {}
        // When checkVip calls the callback, beginRecognition runs again and re-checks the same
        // gate.
        binding.vipBtn.setOnClickListener { checkVip(this, type) { beginRecognition() } }
    }

    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        scanAnimator = null
        binding.scaning.clearAnimation()
        binding.scanLayer.visibility = View.GONE
    }

    private fun updateMultiImageProgress(current: Int, total: Int, percentage: Float) {
        // A single image never shows the bar. For several images, a percentage of 0.37 shows 37
        // and sets the label's horizontal bias to 0.37, which places it 37% of the way along.
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text = getString(R.string.multi_image_progress, current, total)

            val progressValue = (percentage * 100).toInt()
            binding.recognizeProgress.setProgress(progressValue)
            binding.recognizeTextPercentage.text = getString(R.string.multi_image_progress_percentage, progressValue)
            // 根据进度（0-1）动态调整指示器位置
            val set = ConstraintSet().apply {
                clone(binding.multiImageProgress)
                setHorizontalBias(binding.recognizeTextPercentage.id, percentage)
            }
            set.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    private fun getOperationText(): String {
        // Each of the three text getters checks "pzfy" first, then isSupported(type), then falls
        // back to the general recognition strings.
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

    private fun getTipsText(): String {
        return if ("pzfy" == type) {
            getString(R.string.translate_single_tips)
        } else if (isSupported(type)) {
            getString(R.string.scan_count_counting_tips)
        } else {
            // A null image list counts as size 0 and gets the single-image tip.
            if ((imageUris?.size ?: 0) > 1) {
                getString(R.string.recog_multi_tips)
            } else {
                getString(R.string.recog_single_tips)
            }
        }
    }

    /**
     * 初始化翻译语言选择器
     */
    private fun setupLanguages() {
        val isTranslate = "pzfy" == type
        binding.topBar.enableTranslate(isTranslate)
        if (isTranslate) {
            // Missing extras fall back to "auto" for the source and "zh" for the target.
            val srcLang = intent.getStringExtra("srcLang") ?: "auto"
            val dstLang = intent.getStringExtra("dstLang") ?: "zh"
            binding.topBar.setSrcLanguage(srcLang)
            binding.topBar.setDstLanguage(dstLang)
        }
    }

    private fun showExitDialog() {
        // When the VIP preview is open, the first back press only closes it. A later press asks
        // before finishing.
        if (binding.vipPart.isVisible) {
            binding.vipPart.isVisible = false
            return
        }
        ConfirmDialog(this).apply {
            setContent(getString(R.string.edit_result_exit_tips))
            setRightButton(getString(R.string.common_confirm)) { finish() }
            setLeftButton(getString(R.string.common_cancel))
            show()
        }
    }

    private fun onCropClick() {
        adapter.toggleCurrentCrop()
    }

    /**
     * Shared by every handler. getAdapter exposes the same instance.
     */
    private val adapter = ImageEditAdapter(this)

    override fun isFullScreen(): Boolean {
        return if (isSkinII()) false else super.isFullScreen()
    }

    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.home_page_bg_color
    }

    companion object Launcher {
        fun start(
            context: Context,
            uri: ArrayList<String>,
            type: String,
            fromPage: Boolean,
            src: String,
            dst: String
        ) {
            // An empty list starts nothing, which keeps the uris[0] and uris[currentIndex] reads
            // in this activity in range.
            if (uri.isEmpty()) {
                return
            }
            val intent = Intent(context, CaptureResultActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("type", type)
                putExtra("fromPage", fromPage)
                putExtra("srcLang", src)
                putExtra("dstLang", dst)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getBooleanExtra("fromPage", false)
        imageUris = intent.getStringArrayListExtra("uri")
        // A missing extra becomes the string "null" through Kotlin's nullable toString. That value
        // matches no "pzfy" check.
        type = intent.getStringExtra("type").toString()
        imageUris?.let { uris ->
            binding.imagePager.adapter = adapter
            adapter.setImages(uris, isCrop = true, zoom = false)
            if (uris.size > 1) {
                binding.multiImageGroup.isVisible = true
                binding.imagePager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Swipes and the arrow buttons both keep currentIndex in sync with the
                        // pager. setupResultView uses that index to pick the page to blur.
                        currentIndex = position
                        updatePageIndicator()
                    }
                })
                binding.imageNext.setOnClickListener {
                    // Bounds are checked against the list size, so the arrows stop at the first
                    // and last image. The pre-increment updates the index before the pager moves.
                    if (currentIndex < uris.size - 1) {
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
                binding.multiImageGroup.isVisible = false
            }
            binding.operationRecog.text = getOperationText()
            binding.recognizingText.text = getTipsText()
            binding.operationTips.text = getCropTipsText()
            // 监听裁剪状态通知按钮文字
            adapter.setCropListener(object : ImageEditAdapter.OnCropStateListener {
                override fun onCropStateChanged(cropping: Boolean) {
                    if (cropping) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })
            // The blur source is loaded only outside debug mode. That matches beginRecognition,
            // which always recognizes directly in debug mode.
            if (!PaySdk.isDebugMode()) {
                lifecycleScope.launch {
                    blurBitmap = BitmapLoader().loadBitmap(uris[0])
                }
            }
        }
        binding.operationRecog.setOnClickListener { beginRecognition() }
        binding.operationLeft.setOnClickListener { adapter.rotateLeft() }
        binding.operationRight.setOnClickListener { adapter.rotateRight() }
        binding.operationCrop.setOnClickListener { onCropClick() }
        setupLanguages()
        // 初始化时设置画布尺寸
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the adapter gets the pager's
                // measured width and height once, after the first layout pass.
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setCanvasSize(binding.imagePager.width, binding.imagePager.height)
            }
        })
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onDestroy() {
        // Cancelling the infinite animator here stops it running on views after the activity is
        // gone.
        scanAnimator?.cancel()
        scanAnimator = null
        super.onDestroy()
    }

    fun updatePageIndicator() {
        adapter.setCurrentPosition(currentIndex)
        // The shown number is one-based. Index 0 of 3 reads "1/3".
        binding.multiImageStage.text = "${currentIndex + 1}/${imageUris?.size}"
    }

    /**
     * These public accessors let outside code set the blur bitmap and page index that
     * setupResultView reads. They also expose the adapter and the fromPage flag, which is passed
     * to startGeneralResult.
     */
    fun setBlurBitmap(bitmap: android.graphics.Bitmap?) {
        blurBitmap = bitmap
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getAdapter(): ImageEditAdapter {
        return adapter
    }

    fun isFromPage(): Boolean {
        return fromPage
    }
}
