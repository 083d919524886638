/*
 * Shows the images picked for a scan in a pager where each page can be rotated or cropped, and
 * runs an animated recognition step over them. The image paths and the scan type arrive as intent
 * extras set by start, and the type picks the OcrHomeConfig scan item whose count drives the page
 * indicator. startRecognition runs on create and again after checkVip succeeds. Depending on
 * PaySdk debug mode and ScanTrialGate, it either hands the adapter's output paths to
 * ScanResultActivity or, after 2.5 seconds, shows a blurred preview with a VIP button. The
 * scan-line animator is held in one field so that a restart, navigating to the result, or destroy
 * can cancel it.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityScanEditBinding
import app.dialog.ConfirmDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapLoader
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.isSkinII
import com.tools.app.common.dpToPx
import com.tools.app.entity.ScanItem
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.pay.PaySdk
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanEditSkinIIActivity : BaseActivity() {
    private val binding by lazy { ActivityScanEditBinding.inflate(layoutInflater, null, false) }
    private var imageUris: ArrayList<String>? = null
    private var scanType: Int = 0
    /**
     * Defaults to the first item so the field is set before onCreate reads the type extra and
     * replaces it.
     */
    private var scanItem: ScanItem = OcrHomeConfig.accessor.scanItems[0]
    private val adapter = ImageEditAdapter(this)
    /**
     * Loaded in the background from the first image. When it is non-null, showEditedImage shows it
     * directly instead of loading a blurred copy through Glide.
     */
    var blurBitmap: Bitmap? = null
    /**
     * Zero-based page index shared by the swipe callback, the arrow buttons, the indicator and the
     * Glide fallback in showEditedImage.
     */
    var currentPage = 0
    private var scanAnimator: AnimatorSet? = null

    override fun isLightStatusBar(): Boolean = !isSkinII()

    override fun isFullScreen(): Boolean {
        return if (isSkinII()) {
            false
        } else {
            super.isFullScreen()
        }
    }

    override fun getStatusBarColorRes(): Int = R.color.home_page_bg_color

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        imageUris = intent.getStringArrayListExtra("uri")
        scanType = intent.getIntExtra("type", 0)
        // The type extra defaults to 0 when it is absent.
        scanItem = OcrHomeConfig.accessor.scanItems[scanType]

        // With no "uri" extra the pager gets no adapter, but the operation buttons are still wired
        // and recognition still starts.
        imageUris?.let { uris ->
            binding.imagePager.adapter = adapter
            adapter.setImages(uris, true, false)
            if (uris.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                // Keeps currentPage in step when the user swipes instead of tapping the arrows.
                binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentPage = position
                        updatePageIndicator()
                    }
                })
                binding.imageNext.setOnClickListener {
                    // Moves forward only while the next index stays below the scan item's count.
                    // For example, with a count of 3 on index 2, the tap does nothing.
                    if (currentPage + 1 < scanItem.count) {
                        currentPage++
                        binding.imagePager.currentItem = currentPage
                        updatePageIndicator()
                    }
                }
                binding.imagePrevious.setOnClickListener {
                    if (currentPage > 0) {
                        currentPage--
                        binding.imagePager.currentItem = currentPage
                        updatePageIndicator()
                    }
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            adapter.setCropListener(object : ImageEditAdapter.OnCropStateListener {
                override fun onCropStateChanged(isCropMode: Boolean) {
                    if (isCropMode) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })

            // The bitmap is preloaded only when not in debug mode, which is the only case where
            // the preview path can run.
            if (!PaySdk.isDebugMode()) {
                lifecycleScope.launch {
                    blurBitmap = BitmapLoader().loadBitmap(uris[0])
                }
            }
        }

        binding.operationRecog.setOnClickListener { startRecognition() }
        binding.operationLeft.setOnClickListener { adapter.rotateLeft() }
        binding.operationRight.setOnClickListener { adapter.rotateRight() }
        binding.operationCrop.setOnClickListener { toggleCrop() }

        binding.backImage.setOnClickListener { showExitDialog() }

        // Recognition begins as soon as the screen opens.
        startRecognition()
    }

    private fun startRecognition() {
        startScanAnimation()
        // In debug mode, or when isAlwaysAllowed is false, the result opens at once. Otherwise an
        // available "zjsm" trial also opens it, and without one the blurred preview appears after
        // 2500 ms.
        if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
            if (ScanTrialGate.isTrialAvailable("zjsm")) {
                navigateToResult()
            } else {
                // Launched in lifecycleScope, so the delayed preview is dropped if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    delay(2500)
                    showEditedImage()
                }
            }
        } else {
            navigateToResult()
        }
    }

    /**
     * The activity is not finished here, so returning from the result screen lands back on the
     * edit screen with its overlays hidden.
     */
    private fun navigateToResult() {
        val outputPaths = adapter.buildOutputPaths()
        ScanResultActivity.start(this, outputPaths, scanType)
        binding.recognizing.visibility = View.GONE
        binding.scaning.visibility = View.GONE
        scanAnimator?.cancel()
    }

    private fun showEditedImage() {
        // Stops the line before the preview covers the image, since the AnimatorSet repeats
        // forever.
        hideScanningLine()
        imageUris?.let { uris ->
            blurBitmap?.let { bitmap ->
                binding.blurImage.setImageBitmap(bitmap)
            } ?: Glide.with(binding.blurImage).load(uris[currentPage])
                .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                .into(binding.blurImage)
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        // Consume clicks on the blurred preview
        binding.blurImage.setOnClickListener { }
        binding.vipBtn.setOnClickListener { onVipClick() }
    }

    private fun showExitDialog() {
        ConfirmDialog(this).apply {
            setContent(getString(R.string.edit_result_exit_tips))
            setRightButton(getString(R.string.common_confirm)) { finish() }
            setLeftButton(getString(R.string.common_cancel))
        }.show()
    }

    private fun onVipClick() {
        // On success the callback reruns startRecognition, which checks the trial gate again.
        checkVip(this, "zjsm") { startRecognition() }
    }

    /**
     * Toggles crop mode on the current page; the listener above switches the button label.
     */
    private fun toggleCrop() {
        adapter.toggleCurrentCrop()
    }

    private fun startScanAnimation() {
        // Moves the line from 100 dp above its origin down to 450 dp and back over 4 s. The
        // SCALE_Y keyframes (five 1s, then five -1s) flip it between about 44% and 56% of each
        // cycle, around the lowest point.
        binding.recognizing.visibility = View.VISIBLE
        binding.scaning.visibility = View.VISIBLE
        val animationUp = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y,
            -1f * 100.dpToPx(), 450.dpToPx().toFloat(), 0F
        ).setDuration(4000L)
        animationUp.repeatCount = ValueAnimator.INFINITE
        animationUp.repeatMode = ValueAnimator.RESTART
        val animationFlip = ObjectAnimator.ofFloat(
            binding.scaning,
            View.SCALE_Y,
            1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
        ).setDuration(4000L)
        animationFlip.repeatCount = ValueAnimator.INFINITE
        animationFlip.repeatMode = ValueAnimator.RESTART
        // Cancels any earlier set so that repeated recognitions do not stack animators on the same
        // view.
        scanAnimator?.cancel()
        scanAnimator = AnimatorSet().apply {
            playTogether(animationUp, animationFlip)
            start()
        }
    }

    private fun hideScanningLine() {
        // clearAnimation does not stop an ObjectAnimator, so the AnimatorSet is cancelled as well.
        binding.scaning.clearAnimation()
        scanAnimator?.cancel()
        binding.scaning.visibility = View.GONE
    }

    fun updatePageIndicator() {
        adapter.setCurrentPosition(currentPage)
        // Shows a one-based position, so index 0 with a count of 3 reads "1/3".
        binding.multiImageStage.text = "${currentPage + 1}/${scanItem.count}"
    }

    override fun onBackPressed() {
        // The system back action goes through the same confirm dialog as the back image.
        showExitDialog()
    }

    override fun onDestroy() {
        scanAnimator?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The extra keys must match the "uri" and "type" reads in onCreate.
         */
        fun start(context: Context, uri: ArrayList<String>, type: Int) {
            val intent = Intent(context, ScanEditSkinIIActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
