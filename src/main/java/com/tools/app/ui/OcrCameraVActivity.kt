/*
 * Runs a full-screen camera screen that gathers photos and hands them, with a mode tag and
 * source/target languages from the title bar, to startCaptureResult. The intent's type picks a
 * SourceHandler whose modes fill a horizontal snapping carousel, and the selected modeIndex
 * decides the tips, the guide button, multi-image support and the tag sent with the result. Photos
 * come from CameraHelper.takePhoto or a gallery picker. Single-image modes send each shot straight
 * to recognizeImages, while multi-image modes keep paths and rotation codes in two parallel lists
 * until the thumbnail bubble is tapped. Flash, zoom and guide state travel as flowbus events, so
 * the camera and the buttons are updated by the same observers.
 */
package com.tools.app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.PermissionTool
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.CameraReadyEvent
import com.tools.app.common.HideGuideEvent
import com.tools.app.common.ShowGuideEvent
import com.tools.app.common.ZoomRatioEvent
import com.tools.app.common.FileHelper
import com.tools.app.common.enableTouchScale
import com.tools.app.common.getCameraTips
import com.tools.app.common.getGuideKey
import com.tools.app.common.isSkinI
import com.tools.app.common.isSkinIII
import com.tools.app.common.registerFilePicker
import com.tools.app.common.showToastRes
import com.tools.app.common.startCaptureResult
import app.binding.CaptureActivityBinding
import com.tools.app.factory.SourceFactory
import com.tools.app.factory.SourceHandler
import com.tools.app.flowbus.observe
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.CaptureModeAdapter
import com.tools.app.utils.Logger
import decoration.ItemSpacingDecoration
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 扫一扫
 */
class OcrCameraVActivity : BaseActivity() {

    companion object {
        /**
         * 启动方法
         */
        fun start(context: Context, type: String) {
            // Both branches build the same intent, with the mode source type stored under the
            // "type" extra that onCreate reads back.
            if (context is MainActivity) {
                val intent = Intent(context, OcrCameraVActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, OcrCameraVActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Lazily inflated on first use; onCreate touches it only after super.onCreate, so
     * layoutInflater is ready.
     */
    private val binding by lazy { CaptureActivityBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate before setupViews. Every mode lookup (getTagAt, isSupported, getIndexList)
     * goes through it, so it must be assigned before any view wiring.
     */
    private lateinit var module: SourceHandler
    private var audioManager: AudioManager? = null
    private var orientationListener: OrientationListener? = null
    /**
     * Parallel to selectedRotations: entry i of one list matches entry i of the other.
     * recognizeImages indexes rotations by the path's index, so both must always be appended
     * together, as addSelectedImage does.
     */
    private val selectedPaths = ArrayList<String?>()
    private val selectedRotations = ArrayList<Int>()
    /**
     * Counts gallery-permission denials. The first denial only sets it; a later denial moves on to
     * openPermissionSettings.
     */
    private var permissionDenied = false
    /**
     * Position of the current mode in the carousel; it is also the argument passed to getTagAt and
     * isSupported.
     */
    private var modeIndex: Int = 0
    private var type: String = "0"

    /**
     * Shared by the carousel setup, its scroll listener and snapToCenter, so all of them measure
     * against the same snap rules and layout manager.
     */
    val snapHelper = LinearSnapHelper()
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    /**
     * 创建页面
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        // A missing extra becomes the text "null" here, because toString on a null String? returns
        // that string, and it is still passed to SourceFactory.
        type = intent.getStringExtra("type").toString()
        module = SourceFactory.createSource(type)
        // The starting mode position is taken from the handler's getCount, not from a saved value.
        modeIndex = module.getCount()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        // the CameraX preview (BaseActivity drops saved fragments, so it is added on every create)
        supportFragmentManager.beginTransaction().replace(R.id.camera_container, CameraFragment()).commit()
        // 视图渲染
        setupViews()
    }

    /**
     * 页面去前台
     */
    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    /**
     * 页面去后台
     */
    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    /**
     * 设置方向
     */
    private fun startOrientationListener() {
        orientationListener = OrientationListener(this).apply { enable() }
    }

    /**
     * 设置控件，及其事件
     */
    private fun setupViews() {
        // Applies the starting mode before any listeners exist, so tips, the guide button and the
        // flash layout are correct on first draw.
        applyMode(module.getTagAt(modeIndex))
        Logger.info("check guide->ocr_guide_${module.getTag()}")
        // The guide runs automatically only once per source tag. The stored count goes from 0 to
        // 1, and speakResult runs only on skin I.
        if (AppPreferences.getGuideShownCount("ocr_guide_${module.getTag()}")
            == 0
        ) {
            AppPreferences.setGuideShownCount(
                "ocr_guide_${module.getTag()}",
                1
            )
            if (isSkinI()) {
                speakResult()
            }
        }

        binding.close.setOnClickListener { onBackClick(it) }
        binding.capture.enableTouchScale(0.8f)
        binding.capture.setOnClickListener { onCaptureClick(it) }
        if (!isSkinI()) {
            binding.guide.visibility = View.GONE
        }
        binding.guide.setOnClickListener { onGuideClick(it) }
        binding.gallery.setOnClickListener { onImportClick(it) }
        binding.flash.setOnClickListener { onFlashClick(it) }

        // Two or more modes get a snapping carousel, exactly one gets a static label, and null or
        // empty hides the whole mode area.
        val indexList = module.getIndexList()
        if (indexList != null && indexList.size > 1) {
            val modeRecycler = binding.modeRecyclerview
            modeRecycler.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(modeRecycler)
            modeRecycler.addItemDecoration(ItemSpacingDecoration())
            val modeAdapter = CaptureModeAdapter()
            modeAdapter.setModes(indexList)
            modeAdapter.setSelectedPosition(modeIndex)
            modeRecycler.adapter = modeAdapter

            lifecycleScope.launch {
                // Scrolling to two items before the selected one brings it into view. snapToCenter
                // then, after a 200 ms pause, moves it to the exact snap position. Example: with
                // modeIndex 4 the list first scrolls to item 2.
                if (modeIndex > 1) {
                    modeRecycler.scrollToPosition(modeIndex - 2)
                }
                delay(200)
                snapToCenter(modeAdapter)
            }

            modeRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only a settled scroll changes the mode. The view the snap helper picks
                    // becomes the new modeIndex, so a fling that lands on the same item does
                    // nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val centerView = snapHelper.findSnapView(layoutManager)
                        if (centerView != null) {
                            val position = layoutManager.getPosition(centerView)
                            if (position != modeIndex) {
                                modeAdapter.setSelectedPosition(position)
                                modeIndex = position
                                modeAdapter.notifyDataSetChanged()
                                applyMode(module.getTagAt(modeIndex))
                            }
                        }
                    }
                }
            })
            modeAdapter.setListener(object : CaptureModeAdapter.OnModeClickListener {
                // The parameter shadows the field of the same name, so the field is reached
                // through this@OcrCameraVActivity.
                override fun onModeClick(view: View, modeIndex: Int) {
                    // The guide is hidden on every tap, even when the tapped mode is already
                    // selected and the method returns early.
                    cancelCapture()
                    if (modeIndex == this@OcrCameraVActivity.modeIndex) {
                        return
                    }
                    modeAdapter.setSelectedPosition(modeIndex)
                    this@OcrCameraVActivity.modeIndex = modeIndex
                    modeAdapter.notifyDataSetChanged()
                    applyMode(module.getTagAt(modeIndex))
                    lifecycleScope.launch {
                        delay(200)
                        snapToCenter(modeAdapter)
                    }
                }
            })

        } else if (indexList != null && indexList.size == 1) {
            binding.mode.visibility = View.VISIBLE
            binding.mode.setText(indexList[0])

        } else {
            binding.captureModeLayout.visibility = View.GONE
        }

        // 设置方向
        startOrientationListener()

        // 监听事件
        observe(CameraReadyEvent.INSTANCE) {
            // On camera ready, the saved flash mode is pushed to the camera and shown on the
            // button: 0 auto, 1 on, 2 off, any other value the light icon. onFlashClick uses the
            // same codes.
            var flashMode = AppPreferences.getCameraFlash()
            CameraHelper.instance.setFlashMode(flashMode)
            val flashIcon = when (flashMode) {
                0 -> {
                    R.drawable.ic_flash_auto
                }

                2 -> {
                    R.drawable.ic_flash_off
                }

                1 -> {
                    R.drawable.ic_flash_on
                }

                else -> {
                    R.drawable.ic_flash_light
                }
            }
            CameraHelper.instance.setFlashMode(flashMode)
            binding.flash.setImageResource(flashIcon)
        }

        // 监听事件
        observe(ZoomRatioEvent.INSTANCE) {
            var camera = CameraHelper.instance
            // The left button is hidden when the camera cannot zoom below 1x; otherwise it shows
            // the minimum ratio.
            if (camera.getMinZoomRatio() >= 1) {
                binding.zoomControl.zoomRatioLeftText.visibility = View.GONE
            } else {
                binding.zoomControl.zoomRatioLeftText.visibility = View.VISIBLE
                binding.zoomControl.zoomRatioLeftText.text = camera.getMinZoomRatio().toString()
            }
            // Three buttons (min, 1.0, 3.0). The one whose range holds the current ratio shows
            // that ratio to one decimal and gets the bg_ratio highlight, and the other two get
            // their fixed labels back. Example: 0.6 highlights the left button as "0.6", 1.5 shows
            // "1.5" in the middle, 5 shows "5.0" on the right.
            if (it.toString().toFloat() >= 3f) {
                val formatted = String.format("%.1f", it)
                binding.zoomControl.zoomRatioRightText.text = formatted
                binding.zoomControl.zoomRatioLeftText.text = camera.getMinZoomRatio().toString()
                binding.zoomControl.zoomRatioText.text = "1.0"
                binding.zoomControl.zoomRatioRightText.setBackgroundResource(R.drawable.bg_ratio)
                binding.zoomControl.zoomRatioText.setBackgroundColor(Color.TRANSPARENT)
                binding.zoomControl.zoomRatioLeftText.setBackgroundColor(Color.TRANSPARENT)
            } else if (it.toString().toFloat() < 1f) {
                val formatted = String.format("%.1f", it)
                binding.zoomControl.zoomRatioLeftText.text = formatted
                binding.zoomControl.zoomRatioRightText.text = "3.0"
                binding.zoomControl.zoomRatioText.text = "1.0"
                binding.zoomControl.zoomRatioLeftText.setBackgroundResource(R.drawable.bg_ratio)
                binding.zoomControl.zoomRatioRightText.setBackgroundColor(Color.TRANSPARENT)
                binding.zoomControl.zoomRatioText.setBackgroundColor(Color.TRANSPARENT)
            } else {
                val formatted = String.format("%.1f", it)
                binding.zoomControl.zoomRatioText.text = formatted
                binding.zoomControl.zoomRatioRightText.text = "3.0"
                binding.zoomControl.zoomRatioLeftText.text = camera.getMinZoomRatio().toString()
                binding.zoomControl.zoomRatioText.setBackgroundResource(R.drawable.bg_ratio)
                binding.zoomControl.zoomRatioRightText.setBackgroundColor(Color.TRANSPARENT)
                binding.zoomControl.zoomRatioLeftText.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        binding.zoomControl.zoomRatioLeftText.setOnClickListener { onZoomCurrentClick(it) }
        binding.zoomControl.zoomRatioText.setOnClickListener { onZoomOneClick(it) }
        binding.zoomControl.zoomRatioRightText.setOnClickListener { onZoomThreeClick(it) }
        // The mode tips disappear 3 seconds after setup. applyMode can show them again when the
        // mode changes.
        lifecycleScope.launch {
            delay(3000)
            binding.modeTips.visibility = View.GONE
        }
    }

    /**
     * 返回按钮点击事件
     */
    private fun onBackClick(view: View) {
        cancelCapture()
        finish()
    }

    /**
     * 拍照按钮点击事件
     */
    private fun onCaptureClick(view: View) {
        // The button stays disabled until the photo callback runs, so a second tap cannot start
        // another capture meanwhile. It is re-enabled even when the uri is null.
        binding.capture.isEnabled = false
        // 取消拍照
        cancelCapture()
        // The shutter sound plays only if the system stream volume is above 0; a missing
        // AudioManager counts as 0.
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (currentVolume > 0) {
            val sound = MediaActionSound()
            sound.play(MediaActionSound.SHUTTER_CLICK)
        }
        Logger.info("currentVolume:" + currentVolume)
        CameraHelper.instance.takePhoto(this,
            object : CameraHelper.PhotoCallback {
                override fun onPhotoResult(uri: Uri?, rotation: Int) {
                    binding.capture.isEnabled = true
                    if (uri != null) {
                        // Multi-image modes add the shot to the bubble; other modes recognize the
                        // single photo at once with its rotation code.
                        if (supportsMultiImage()) {
                            addSelectedImage(uri.path, rotation)
                        } else {
                            recognizeImages(arrayListOf(uri.path), arrayListOf(rotation))
                        }
                    }
                }
            })
    }

    /**
     * 播报按钮点击事件
     */
    private fun onGuideClick(view: View) {
        if (isSkinI()) {
            speakResult()
        }
    }

    /**
     * 访问相册按钮点击事件
     */
    private fun onImportClick(view: View) {
        cancelCapture()
        pickFromGallery()
    }

    private val pickLauncher = registerFilePicker { uris ->
        if (uris.isEmpty()) return@registerFilePicker
        val list = ArrayList<String?>()
        for (uri in uris) {
            val path = FileHelper.resolveUriToPath(uri, baseContext)
            list.add(path)
            if (list.size > 12) {
                break
            }
        }
        // Gallery images pass no rotation list, so only their EXIF orientation is applied.
        recognizeImages(list, null)
    }

    /**
     * 从相册选择图片
     */
    private fun pickFromGallery() {
        if (PermissionTool.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The flag passed to the picker is whether the current mode supports multiple images.
            pickLauncher.launch(supportsMultiImage())
        } else {
            PermissionTool.requestPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.permission_apply_read_external_storage),
                onGranted = {
                    pickLauncher.launch(supportsMultiImage())
                },
                onDenied = {
                    showToastRes(R.string.please_allow_read_external_storage)
                    if (!permissionDenied) {
                        permissionDenied = true
                    } else {
                        openPermissionSettings()
                    }
                })
        }
    }

    private fun openPermissionSettings() {
        val b = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // After a denial, a false rationale result means the system will not show the dialog
        // again, so the user is sent to this app's details page in settings. Otherwise
        // pickFromGallery asks once more.
        if (!b) {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            val uri: Uri = Uri.fromParts("package", App.instance.packageName, null)
            intent.data = uri
            startActivity(intent)
        } else {
            pickFromGallery()
        }
    }

    /**
     * 闪光灯按钮点击事件
     */
    private fun onFlashClick(view: View) {
        cancelCapture()
        var appPreferences = AppPreferences
        var flashMode = appPreferences.getCameraFlash()
        // Moves the saved mode one step through auto → on → off → auto: 0 becomes 1, 1 becomes 2,
        // 2 or any other value becomes 0. The menu ids only carry the step.
        val selectedId = when (flashMode) {
            0 -> R.id.flash_on
            1 -> R.id.flash_off
            2 -> R.id.flash_auto
            else -> R.id.flash_auto
        }
        flashMode = when (selectedId) {
            R.id.flash_auto -> 0
            R.id.flash_on -> 1
            R.id.flash_off -> 2
            else -> 3
        }
        val flashIcon = when (selectedId) {
            R.id.flash_auto -> R.drawable.ic_flash_auto
            R.id.flash_on -> R.drawable.ic_flash_on
            R.id.flash_off -> R.drawable.ic_flash_off
            else -> R.drawable.ic_flash_light
        }
        // The new mode goes to the camera, is saved for the next CameraReadyEvent, and updates the
        // button icon.
        CameraHelper.instance.setFlashMode(flashMode)
        appPreferences.setCameraFlash(flashMode)
        binding.flash.setImageResource(flashIcon)
    }

    /**
     * 自动播报
     */
    private fun speakResult() {
        // Posts ShowGuideEvent with the guide key of the current mode and a 200 argument. Modes
        // with an empty key post nothing.
        val key = getGuideKey(module.getTagAt(modeIndex))
        if (key.isNotEmpty()) {
            post(ShowGuideEvent.INSTANCE, key, 200)
        }
    }

    /**
     * 开始识别
     */
    private fun recognizeImages(show: ArrayList<String?>, rotate: ArrayList<Int>?) {
        Logger.info("show:" + show)
        // The index walks all of show, blank entries included, so rotate[index] stays matched to
        // the same image.
        val images = ArrayList<String>()
        for (index in show.indices) {
            val cover = show[index]
            if (cover.isNullOrBlank()) {
                continue
            }
            val exifInterface = ExifInterface(File(show[index]))
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            Logger.info("exif:" + orientation)
            val exifAngle = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // Capture rotation codes 1, 2 and 3 stand for 90, 180 and 270 degrees, and any other
            // code means 0.
            val inner = if (rotate != null) {
                when (rotate[index]) {
                    1 -> 90
                    2 -> 180
                    3 -> 270
                    else -> 0
                }
            } else {
                0
            }
            // The two rotations add up modulo 360. Example: EXIF ROTATE_270 (270) plus code 2
            // (180) gives 450 % 360 = 90.
            val totalAngle = (exifAngle + inner) % 360
            val bmp = FileHelper.decodeSampledBitmap(cover, 1000)
            val rotated = bmp?.let { FileHelper.rotateBitmap(it, totalAngle) }
            // If the bitmap cannot be decoded or saving returns an empty path, the original
            // unrotated file is used instead.
            val saved = FileHelper.saveBitmapAsJpeg(this, rotated)
            val finalPath = if (TextUtils.isEmpty(saved)) cover else saved
            if (!TextUtils.isEmpty(finalPath)) {
                images.add(finalPath)
            }
        }
        // All kept paths are sent together with the current mode's tag and the title bar's source
        // and destination languages.
        startCaptureResult(images, module.getTagAt(modeIndex),
            src = binding.titleBar.srcLang, dst = binding.titleBar.dstLang)
    }

    /**
     * 添加已选择的图片到气泡中
     */
    private fun addSelectedImage(path: String?, rotation: Int) {
        // Blank paths are ignored, so both parallel lists grow only together.
        if (path.isNullOrBlank()) return
        selectedPaths.add(path)
        selectedRotations.add(rotation)
        if (selectedPaths.size > 0) {
            // The bubble shows how many images have been collected and a thumbnail of the latest
            // one. Tapping it recognizes all of them with their rotations.
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.captureCount.text = selectedPaths.size.toString()
            Glide.with(binding.multiImageThumb)
                .load(path)
                .into(binding.multiImageThumb)
            binding.multiImageContainer.setOnClickListener { onThumbClick(it) }
        }
    }

    /**
     * 气泡点击事件
     */
    private fun onThumbClick(view: View) {
        recognizeImages(selectedPaths, selectedRotations)
    }

    /**
     * 应用拍照模式
     */
    private fun applyMode(tag: String) {
        val guideKey = getGuideKey(tag)
        if (guideKey.isNotEmpty() && isSkinI()) {
            binding.guide.visibility = View.VISIBLE
        } else {
            binding.guide.visibility = View.GONE
        }
        val tips = getCameraTips(this, tag)
        if (tips.length == 0) {
            binding.modeTips.visibility = View.GONE
        } else {
            binding.modeTips.visibility = View.VISIBLE
            binding.modeTips.text = tips
        }
        // The bubble is hidden for single-image modes. Hiding it leaves selectedPaths and
        // selectedRotations unchanged.
        if (!supportsMultiImage()) {
            binding.multiImageContainer.visibility = View.GONE
        }
        //一键翻译
        binding.titleBar.enableTranslate("pzfy" == tag)
        if (isSkinIII() && "pzfy" != tag) {
            val params = (binding.flash.layoutParams as ConstraintLayout.LayoutParams)
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            binding.flash.layoutParams = params
        }
    }

    /**
     * 取消拍照
     */
    private fun cancelCapture() {
        // Only posts HideGuideEvent for the guide observers; it does not touch a photo that
        // CameraHelper is already taking.
        post(HideGuideEvent.INSTANCE)
    }

    /**
     * 判断支持多图模式
     */
    private fun supportsMultiImage(): Boolean {
        // Support is decided per mode index by the source handler, so it can change each time
        // modeIndex changes.
        return module.isSupported(modeIndex)
    }

    private fun onZoomCurrentClick(view: View) {
        // The left zoom button zooms to the camera's minimum ratio.
        setZoom(CameraHelper.instance.getMinZoomRatio())
    }

    private fun onZoomOneClick(view: View) {
        setZoom(1f)
    }

    private fun onZoomThreeClick(view: View) {
        setZoom(3f)
    }

    /**
     * Sets the camera zoom and posts the same ratio as ZoomRatioEvent, so the observer in
     * setupViews redraws all three zoom buttons.
     */
    fun setZoom(ratio: Float) {
        CameraHelper.instance.setZoomRatio(ratio)
        post(ZoomRatioEvent.INSTANCE, ratio)
    }

    // 方向监听
    class OrientationListener(context: Context?) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            Logger.info("orientation:" + orientation)
            // Maps degrees to quarter-turn codes. Ranges overlap only at their edges, and the
            // first match wins: 135 gives 1, 225 gives 2, 315 gives 3, and 316–359, 0–44 and the
            // unknown value -1 all give 0.
            val precise = when {
                (orientation in 45..135) -> 1
                (orientation in 135..225) -> 2
                (orientation in 225..315) -> 3
                else -> 0
            }
            CameraHelper.instance.setOrientation(precise)
        }
    }

    // 滚动到中心视图
    private fun snapToCenter(modeAdapter: CaptureModeAdapter) {
        // Returns when the adapter has no selected view. Otherwise it scrolls by the horizontal
        // snap distance, and skips the scroll when that distance is already 0.
        val centerView = modeAdapter.selectedView
        centerView ?: return
        val distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, centerView)
        if (distances != null && distances[0] != 0) {
            binding.modeRecyclerview.scrollBy(distances[0], 0)
        }
    }

    /**
     * Asked by BaseActivity: the camera screen runs full screen without a light status bar.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }
}
