/*
 * Hosts the image-edit step of a scan: the intent's image paths go to ImageEditAdapter inside a
 * ViewPager2, and the bottom buttons rotate or crop the current page through that adapter.
 * Recognition starts a looping scan-line animation and then either opens ScanResultActivity with
 * the adapter's output paths or, after 2.5 seconds, shows a blurred preview with a VIP button that
 * retries recognition through checkVip. currentIndex is shared by the pager callback, the arrow
 * buttons and updatePage, so the counter and the adapter's current position stay in step however
 * the page changes.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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
import com.tools.app.common.dpToPx
import com.tools.app.entity.ScanItem
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.pay.PaySdk
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanEditActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The paths travel as the "uri" extra and the scan type as "type"; onCreate uses that type
         * as an index into OcrHomeConfig.scanItems, so it must be a valid index there.
         */
        fun start(context: Context, uri: ArrayList<String>, type: Int) {
            Intent(context, ScanEditActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("type", type)
                context.startActivity(this)
            }
        }
    }

    private val binding by lazy {
        ActivityScanEditBinding.inflate(layoutInflater, null, false)
    }
    private var uris: ArrayList<String>? = null
    /**
     * Zero-based index of the page being edited; updatePage shows it one-based, so index 2 reads
     * "3/count".
     */
    var currentIndex = 0
    private var scanType = 0
    private var scanItem: ScanItem = OcrHomeConfig.scanItems[0]
    /**
     * Filled in the background from the first image when not in debug mode; showRecognizedResult
     * falls back to a Glide blur while it is still null.
     */
    var blurBitmap: Bitmap? = null
    private val adapter = ImageEditAdapter(this)
    private var scanAnimation: AnimatorSet? = null

    private fun toggleCrop() {
        adapter.toggleCurrentCrop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // apply runs even when the extra is missing, so scanType and scanItem are set from "type"
        // in either case; only the pager setup below is skipped for a null list.
        uris = intent.getStringArrayListExtra("uri").apply {
            scanType = intent.getIntExtra("type", 0)
            scanItem = OcrHomeConfig.scanItems[scanType]
        }
        uris?.apply {
            binding.imagePager.adapter = adapter
            adapter.setImages(this, true, false)
            // Arrow buttons and the page callback are wired only for two or more images; a single
            // image hides the whole navigation group.
            if (this.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                binding.imagePager.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    // Keeps currentIndex in step when the user swipes rather than pressing the
                    // arrow buttons.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updatePage()
                    }
                })
                binding.imageNext.setOnClickListener {
                    nextPage(it)
                }
                binding.imagePrevious.setOnClickListener {
                    previousPage(it)
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }
            adapter.setCropListener(object : ImageEditAdapter.OnCropStateListener {
                override fun onCropStateChanged(isCropping: Boolean) {
                    if (isCropping) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })
            // Runs in lifecycleScope, so it is cancelled with the activity; showRecognizedResult
            // does not wait for it.
            if (!PaySdk.isDebugMode()) lifecycleScope.launch {
                blurBitmap = BitmapLoader().decodeBitmap(this@apply[0])
            }
        }
        binding.operationRecog.setOnClickListener(::onRecognizeClick)
        binding.operationLeft.setOnClickListener(::onAdjustClick)
        binding.operationRight.setOnClickListener(::onFlipClick)
        binding.operationCrop.setOnClickListener(::onCropClick)
        binding.backImage.setOnClickListener(::onBackClick)
    }

    /**
     * 显示结果页（跳转 ScanResultActivity）。
     */
    private fun showResult() {
        // The adapter builds the output paths at this moment, so rotations and crops made so far
        // are included.
        val list = adapter.buildOutputPaths()
        ScanResultActivity.start(this, list, scanType)
        binding.recognizing.visibility = View.GONE
        binding.scaning.visibility = View.GONE
        scanAnimation?.cancel()
    }

    /**
     * 开始识别动画 + 试用逻辑。
     */
    private fun startRecognition() {
        startScanAnimation()
        // The result page opens at once in debug mode, when isAlwaysAllowed returns false, or when
        // the "zjsm" trial is available; the scan animation just started is then cancelled inside
        // showResult.
        if (PaySdk.isDebugMode() || !ScanTrialGate.isAlwaysAllowed()) {
            // 直接跳转结果
            showResult()
        } else if (ScanTrialGate.isTrialAvailable("zjsm")) {
            // 试用可用：直接跳转结果
            showResult()
        } else {
            // 延迟后显示模糊 + VIP 付费界面
            lifecycleScope.launch {
                // Lets the scan animation run 2500 ms before it is replaced by the blurred preview
                // and VIP block.
                delay(2500)
                showRecognizedResult()
            }
        }
    }

    private fun onRecognizeClick(view: View) {
        startRecognition()
    }

    private fun onAdjustClick(view: View) {
        adapter.rotateLeft()
    }

    private fun onFlipClick(view: View) {
        adapter.rotateRight()
    }

    private fun onCropClick(view: View) {
        toggleCrop()
    }

    private fun onBackClick(view: View) {
        showExitDialog()
    }

    private fun nextPage(view: View) {
        // Moves forward only while the next index is below scanItem.count; with a count of 3,
        // index 2 is the last one reachable.
        if (currentIndex + 1 < scanItem.count) {
            currentIndex += 1
            binding.imagePager.currentItem = currentIndex
            updatePage()
        }
    }

    private fun previousPage(view: View) {
        if (currentIndex > 0) {
            currentIndex -= 1
            binding.imagePager.currentItem = currentIndex
            updatePage()
        }
    }

    private fun onExitConfirm(view: View) {
        finish()
    }

    private fun onVipClick(view: View) {
        // The callback restarts recognition, so the gate in startRecognition is checked again
        // after the VIP flow.
        checkVip(this, "zjsm") {
            startRecognition()
        }
    }

    /**
     * 模糊预览的点击不做处理。
     */
    private fun onEmptyClick(view: View) {
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        // Only the confirm button closes the activity; the cancel button gets no callback here.
        val dialog = ConfirmDialog(this).apply {
            setContent(getString(R.string.edit_result_exit_tips))
            setRightButton(getString(R.string.common_confirm)) {
                onExitConfirm(it)
            }
            setLeftButton(getString(R.string.common_cancel))
        }
        dialog.show()
    }

    /**
     * 显示全屏扫描动画（上下扫描线）。
     */
    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scaning.visibility = View.VISIBLE
        /* 执行动画效果 */
        val height = dpToPx(450)
        // Keyframes -100dp, 450dp and 0 spread over one 4000 ms cycle: the line sweeps down to
        // 450dp at the halfway point and back up to 0, then restarts from -100dp.
        val translationUp = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y,
            -dpToPx(100).toFloat(),
            height.toFloat(),
            0f
        ).apply {
            duration = 2000 * 2
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        // Ten evenly spaced keyframes: the value stays 1 until 4/9 of the cycle, swings to -1 by
        // 5/9 and stays there, so the line flips over as it turns from moving down to moving up.
        val scaleUp = ObjectAnimator.ofFloat(
            binding.scaning,
            View.SCALE_Y,
            1f,
            1f,
            1f,
            1f,
            1f,
            -1f,
            -1f,
            -1f,
            -1f,
            -1f
        ).apply {
            duration = 2000 * 2
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        // Cancels any earlier set so repeated recognition does not leave several infinite
        // animators running.
        scanAnimation?.cancel()
        val animationSet = AnimatorSet()
        animationSet.playTogether(translationUp, scaleUp)
        animationSet.start()
        scanAnimation = animationSet
    }

    /**
     * 隐藏扫描动画。
     */
    private fun hideScanAnimation() {
        // The AnimatorSet is not a view animation, so clearAnimation does not stop it; it is
        // cancelled as well.
        binding.scaning.clearAnimation()
        scanAnimation?.cancel()
        binding.scaning.visibility = View.GONE
    }

    /**
     * 显示识别结果 — 模糊预览 + VIP 付费块。
     */
    private fun showRecognizedResult() {
        hideScanAnimation()
        // 模糊预览
        uris?.let { list ->
            if (blurBitmap != null) {
                // Shows the bitmap decoded in onCreate, which always comes from the first image;
                // the Glide fallback blurs the image at currentIndex instead.
                binding.blurImage.setImageBitmap(blurBitmap)
            } else {
                Glide.with(binding.blurImage)
                    .load(list[currentIndex])
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(binding.blurImage)
            }
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        // A click listener makes taps on the blurred preview do nothing.
        binding.blurImage.setOnClickListener(::onEmptyClick)
        binding.vipBtn.setOnClickListener(::onVipClick)
    }

    @SuppressLint("SetTextI18n")
    fun updatePage() {
        adapter.setCurrentPosition(currentIndex)
        // The denominator comes from scanItem.count, the value nextPage also uses as its bound,
        // not from the number of loaded paths.
        binding.multiImageStage.text = "${currentIndex + 1}/${scanItem.count}"
    }

    override fun onDestroy() {
        // The scan animators repeat without end, so they are cancelled here when the activity is
        // destroyed.
        scanAnimation?.cancel()
        super.onDestroy()
    }

}
