/*
 * Shows one or more captured images for cropping and rotating, then runs recognition, translation
 * or counting on them depending on the "type" extra. onCreate reads the extras put by start, fills
 * the ImageEditAdapter pager and wires the buttons. tryStartRecognition plays a looping scan-line
 * animation and then either runs startRecognition or, after a delay, shows a blurred preview with
 * a VIP button. startRecognition builds an OcrModule for the type, feeds it the adapter's output
 * paths and routes its callbacks to onRecognizeSuccess, onRecognizeError and updateMultiProgress.
 * scanAnimatorSet is shared: each start cancels the previous set, and stopScanAnimation and
 * onDestroy cancel and clear it.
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
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.CaptureResultBinding2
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
import com.tools.app.common.startPicTranslateResult
import com.tools.app.db.Document
import com.tools.app.factory.CallbackForwarder
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.factory.isSupported
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList

class CaptureResultSkinIIActivity : BaseActivity() {

	// The binding's static factory is resolved by name
	private val binding: CaptureResultBinding2 by lazy {
		CaptureResultBinding2::class.java
			.getMethod("inflate", LayoutInflater::class.java)
			.invoke(null, layoutInflater) as CaptureResultBinding2
	}
	/**
	 * Holds the pager images and does cropping, rotation and output-path building; it is also told
	 * the current page and the canvas size.
	 */
	val adapter = ImageEditAdapter(this)

	/**
	 * Taken from the "uri" extra; when it is null, onCreate sets up no pager, texts, crop listener
	 * or languages.
	 */
	private var imageUris: ArrayList<String>? = null
	private lateinit var ocrModule: OcrModule
	/**
	 * A missing extra becomes the text "null" through toString(). "pzfy" selects translation texts
	 * and languages, and isSupported(type) selects counting texts.
	 */
	private var type: String = ""
	/**
	 * Zero-based page index, kept in step by the pager callback and by goNext and goPrevious;
	 * showPreview loads the image at this index.
	 */
	var currentIndex: Int = 0
	var fromPage = false
		private set
	/**
	 * Filled asynchronously from the first uri outside debug mode; if showPreview runs while it is
	 * still null, Glide blurs the image instead.
	 */
	var blurBitmap: Bitmap? = null
	private var scanAnimatorSet: AnimatorSet? = null

	override fun getStatusBarColorRes(): Int = R.color.home_page_bg_color

	override fun isLightStatusBar(): Boolean {
		return !isSkinII()
	}

	override fun isFullScreen(): Boolean {
		return if (isSkinII()) {
			false
		} else {
			super.isFullScreen()
		}
	}

	/**
	 * Back never closes the screen directly; only the dialog's confirm button calls finish.
	 */
	override fun onBackPressed() {
		showExitDialog()
	}

	/**
	 * Cancels the infinitely repeating animator set so it does not outlive the activity.
	 */
	override fun onDestroy() {
		scanAnimatorSet?.cancel()
		scanAnimatorSet = null
		super.onDestroy()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		fromPage = intent.getBooleanExtra("fromPage", false)
		imageUris = intent.getStringArrayListExtra("uri")
		type = intent.getStringExtra("type").toString()

		imageUris?.let { uris ->
			binding.imagePager.adapter = adapter
			adapter.setImages(uris, isCrop = true, zoom = false)

			// The page callback and arrow listeners are registered only for two or more images, so
			// goNext runs only when imageUris is non-null.
			if (uris.size > 1) {
				binding.multiImageGroup.isVisible = true
				binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
					override fun onPageSelected(position: Int) {
						super.onPageSelected(position)
						currentIndex = position
						updatePageIndicator()
					}
				})
				binding.imageNext.setOnClickListener(this@CaptureResultSkinIIActivity::goNext)
				binding.imagePrevious.setOnClickListener(this@CaptureResultSkinIIActivity::goPrevious)
			} else {
				binding.multiImageGroup.isVisible = false
			}

			binding.operationRecog.text = getActionText()
			binding.recognizingText.text = getTipText()
			binding.operationTips.text = getCropTipText()
			adapter.setCropListener(object : ImageEditAdapter.OnCropStateListener {
				override fun onCropStateChanged(isEditing: Boolean) {
					if (isEditing) {
						binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
					} else {
						binding.operationCrop.setText(R.string.recog_operation_crop)
					}
				}

			})

			if (!PaySdk.isDebugMode()) {
				lifecycleScope.launch {
					blurBitmap = BitmapLoader().loadBitmap(uris[0])
				}
			}
			setupLanguages()
		}

		binding.operationRecog.setOnClickListener(this@CaptureResultSkinIIActivity::onRecognizeClick)
		// operationLeft and operationRight rotate the current image left and right, through
		// onTranslateClick and onRetakeClick.
		binding.operationLeft.setOnClickListener(this@CaptureResultSkinIIActivity::onTranslateClick)
		binding.operationRight.setOnClickListener(this@CaptureResultSkinIIActivity::onRetakeClick)
		binding.operationCrop.setOnClickListener { onCropClick() }

		// The pager has no size until it is laid out, so the canvas size is passed on the first
		// global layout, and the listener removes itself so this runs once.
		binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
				adapter.setCanvasSize(
					binding.imagePager.width,
					binding.imagePager.height,
				)
			}
		})
	}

	private fun showExitDialog() {
		val dialog = ConfirmDialog(this)
		dialog.setContent(
			content = getString(R.string.edit_result_exit_tips),
		)
		dialog.setRightButton(
			buttonText = getString(R.string.common_confirm),
			listener = this@CaptureResultSkinIIActivity::onExitConfirm,
		)
		dialog.setLeftButton(
			buttonText = getString(R.string.common_cancel),
		)
		dialog.show()
	}

	private fun onExitConfirm(view: View) {
		finish()
	}

	/**
	 * Language controls are enabled only for "pzfy"; missing extras default to "auto" as source
	 * and "zh" as target.
	 */
	private fun setupLanguages() {
		binding.topBar.enableTranslate(type == "pzfy")
		if (type == "pzfy") {
			val srcLang = intent.getStringExtra("srcLang") ?: "auto"
			val dstLang = intent.getStringExtra("dstLang") ?: "zh"
			binding.topBar.setSrcLanguage(srcLang)
			binding.topBar.setDstLanguage(dstLang)
		}
	}

	private fun goNext(view: View) {
		// With 3 images the bound is 2. From index 1, the index becomes 2 and the pager and the
		// "3/3" label follow; from index 2 nothing happens.
		if (currentIndex < imageUris!!.size - 1) {
			binding.imagePager.currentItem = (++currentIndex)
			updatePageIndicator()
		}
	}

	private fun goPrevious(view: View) {
		if (currentIndex > 0) {
			binding.imagePager.currentItem = (--currentIndex)
			updatePageIndicator()
		}
	}

	/**
	 * The branches are checked in order: the translation type first, then a supported counting
	 * type, else the general recognition text. getCropTipText and getTipText use the same order.
	 */
	private fun getActionText(): String {
		return if (type == "pzfy") {
			getString(R.string.result_operation_translate)
		} else if (isSupported(type)) {
			getString(R.string.scan_count_button)
		} else {
			getString(R.string.recog_operation_action)
		}
	}

	private fun getCropTipText(): String {
		return if (type == "pzfy") {
			getString(R.string.translate_crop_tips)
		} else if (isSupported(type)) {
			getString(R.string.scan_count_crop_tips)
		} else {
			getString(R.string.recog_crop_tips)
		}
	}

	private fun getTipText(): String {
		return if (type == "pzfy") {
			getString(R.string.translate_single_tips)
		} else if (isSupported(type)) {
			getString(R.string.scan_count_counting_tips)
		} else {
			// Only the general branch depends on the image count: two or more uris pick the
			// multi-image tip, and one uri or a null list picks the single tip.
			if ((imageUris?.size ?: 0) > 1) {
				getString(R.string.recog_multi_tips)
			} else {
				getString(R.string.recog_single_tips)
			}
		}
	}

	private fun onCropClick() {
		adapter.toggleCurrentCrop()
	}

	private fun onRecognizeClick(view: View) {
		tryStartRecognition()
	}

	/**
	 * Hands tryStartRecognition to checkVip as its callback; this listener is set only in
	 * showPreview.
	 */
	private fun onVipClick(view: View) {
		checkVip(this, type) { tryStartRecognition() }
	}

	/**
	 * Set on the blurred image in showPreview, so taps on it do nothing.
	 */
	private fun onEmptyClick(view: View) {

	}

	private fun onTranslateClick(view: View) {
		adapter.rotateLeft()
	}

	private fun onRetakeClick(view: View) {
		adapter.rotateRight()
	}

	/**
	 * The animation starts before the gate check, so it is already visible during the 2500 ms
	 * wait. The trial check runs only outside debug mode when ScanTrialGate.isAlwaysAllowed() is
	 * true; otherwise recognition starts directly. With no trial left for the type, the animation
	 * plays for 2.5 s, then showPreview stops it and shows the VIP part.
	 */
	private fun tryStartRecognition() {
		startScanAnimation()
		if (!PaySdk.isDebugMode() && ScanTrialGate.isAlwaysAllowed()) {
			if (ScanTrialGate.isTrialAvailable(type)) {
				startRecognition()
			} else {
				lifecycleScope.launch {
					delay(2500)
					showPreview()
				}
			}
		} else {
			startRecognition()
		}
	}

	private fun startRecognition() {
		// A new module replaces any earlier one on each call, and onRecognizeSuccess reads this
		// field.
		ocrModule = OcrModuleFactory.createModule(this, type)
		// The edited images are written to output paths and the adapter is reloaded with them, so
		// the pager shows exactly what the module receives.
		val pathList = adapter.buildOutputPaths()
		adapter.setImages(pathList, isCrop = true, zoom = false)
		// Only the translation module gets languages, read from the top bar at the moment
		// recognition starts.
		if (ocrModule is OcrPicTranslateModule) {
			(ocrModule as OcrPicTranslateModule).setTargetLanguage(binding.topBar.dstLang)
			(ocrModule as OcrPicTranslateModule).setSourceLanguage(binding.topBar.srcLang)
		}
		ocrModule.setListener(
			CallbackForwarder(
				OcrModule.Callbacks().apply {
					onLoaded {
						if (it) {
							onRecognizeSuccess()
						} else {
							onRecognizeError()
						}
					}
					// Progress is posted to the main dispatcher because updateMultiProgress
					// changes views.
					onProgress { index, total, progress ->
						lifecycleScope.launch(Dispatchers.Main) {
							updateMultiProgress(index, total, progress)
						}
					}
				}
			)
		)
		// Called after setListener, so callbacks raised from this call reach the listener.
		ocrModule.bindImages(pathList)
	}

	/**
	 * On Main, stops the animation, closes the screen and shows a generic error toast.
	 */
	fun onRecognizeError() {
		lifecycleScope.launch(Dispatchers.Main) {
			stopScanAnimation()
			binding.recognizing.isVisible = false
			finish()
			showToastRes(R.string.recog_error_toast_common)
		}
	}

	fun onRecognizeSuccess() {
		// The document is built before switching to Main. If it is null, the screen stays open
		// with the overlay hidden and no result page is opened.
		val document = ocrModule.buildDocument()
		lifecycleScope.launch(Dispatchers.Main) {
			stopScanAnimation()
			document?.let {
				if (ocrModule is OcrPicTranslateModule) {
					startPicTranslateResult(document,
						binding.topBar.srcLang,
						binding.topBar.dstLang,
					)
				} else {
					startGeneralResult(document, fromPage)
				}
				finish()
			}
			binding.recognizing.isVisible = false
		}
	}

	private fun startScanAnimation() {
		binding.recognizing.isVisible = true
		binding.scanLayer.isVisible = true
		binding.vipPart.isVisible = false
		// The scan line moves from 100 dp above its origin down to the screen height minus 240 dp
		// and back. For example, with a 2000 px screen and dpToPx(240) of 720, the turning point
		// is 1280 px.
		val height = getScreenHeight(this) - dpToPx(240)
		val translateAnimator = ObjectAnimator.ofFloat(
			binding.scaning,
			View.TRANSLATION_Y,
			-dpToPx(100).toFloat(),
			height.toFloat(),
			-dpToPx(100).toFloat()
		)
		translateAnimator.duration = 4000
		translateAnimator.repeatCount = Animation.INFINITE
		translateAnimator.repeatMode = Animation.RESTART
		// Five 1.0 and five -1.0 keyframes are spread evenly over 4000 ms, so the value crosses
		// zero at 2000 ms. That is when the translation turns back, so the line is mirrored for
		// the upward pass.
		val scanAnimator = ObjectAnimator.ofFloat(
			binding.scaning,
			View.SCALE_Y,
			1.0f, 1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, -1.0f, -1.0f, -1.0f
		)
		scanAnimator.duration = 4000
		scanAnimator.repeatCount = Animation.INFINITE
		scanAnimator.repeatMode = Animation.RESTART
		// Cancels any set left from an earlier call, so two sets never animate the same view.
		scanAnimatorSet?.cancel()
		val animator = AnimatorSet()
		animator.playTogether(translateAnimator, scanAnimator)
		animator.start()
		scanAnimatorSet = animator
	}

	private fun stopScanAnimation() {
		// The overlay is hidden and the AnimatorSet started in startScanAnimation is cancelled.
		scanAnimatorSet?.cancel()
		scanAnimatorSet = null
		// clearAnimation only affects view Animations; the ObjectAnimators are stopped by the
		// cancel above.
		binding.scaning.clearAnimation()
		binding.scanLayer.isVisible = false
	}

	private fun updateMultiProgress(index: Int, total: Int, progress: Float) {
		// With a single image the bar stays hidden. For example, progress 0.37 gives 37 for the
		// bar and the label, and a horizontal bias of 0.37 places the label 37% across.
		if (total > 1) {
			binding.multiImageProgress.isVisible = true
			binding.recognizeTextProgress.text = getString(R.string.multi_image_progress, index, total)
			val progressInt = (100 * progress).toInt()
			binding.recognizeProgress.progress = progressInt
			binding.recognizeTextPercentage.text = getString(R.string.multi_image_progress_percentage, progressInt)
			// Move the percentage label along with the progress
			val constraintSet = ConstraintSet()
			constraintSet.clone(binding.multiImageProgress)
			constraintSet.setHorizontalBias(binding.recognizeTextPercentage.id, progress)
			constraintSet.applyTo(binding.multiImageProgress)
		} else {
			binding.multiImageProgress.isVisible = false
		}
	}

	private fun showPreview() {
		stopScanAnimation()
		// Uses the bitmap decoded in onCreate when ready; otherwise Glide loads the current page's
		// uri with a blur of radius 90.
		imageUris?.let {
			val blurBitmap = this.blurBitmap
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
		binding.recognizing.isVisible = false
		binding.vipPart.isVisible = true
		binding.blurImage.setOnClickListener(this@CaptureResultSkinIIActivity::onEmptyClick)
		// Wiring the VIP button here means onVipClick can only run after the trial gate has
		// refused.
		binding.vipBtn.setOnClickListener(this@CaptureResultSkinIIActivity::onVipClick)
	}

	fun updatePageIndicator() {
		adapter.setCurrentPosition(currentIndex)
		// Shows the one-based position, for example "1/4" at index 0 of four images.
		binding.multiImageStage.text = "${currentIndex + 1}/${imageUris?.size}"
	}

	companion object {
		fun start(
			context: Context,
			uri: ArrayList<String>,
			type: String,
			fromPage: Boolean,
			src: String,
			dst: String,
		) {
			// An empty list launches nothing. The extra keys put here must match the ones read in
			// onCreate and setupLanguages.
			if (uri.isEmpty()) {
				return
			}
			Intent(context, CaptureResultSkinIIActivity::class.java).apply {
				putExtra("uri", uri)
				putExtra("type", type)
				putExtra("fromPage", fromPage)
				putExtra("srcLang", src)
				putExtra("dstLang", dst)
				context.startActivity(this)
			}
		}
	}
}
