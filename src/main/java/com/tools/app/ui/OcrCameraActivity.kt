/*
 * Runs a full-screen camera screen for text recognition. onCreate turns the "type" extra into a
 * SourceHandler from SourceFactory, and that handler's tags and index list drive the mode strip,
 * tips, guide audio and whether captures are batched. Photos come either from
 * CameraHelper.takePhoto through the shutter or from the file picker after a READ_EXTERNAL_STORAGE
 * check. Both routes end in recognizeImages, which rotates, re-encodes and hands the files to
 * startCaptureResult. The flash choice is kept in AppPreferences and applied again when
 * CameraReadyEvent arrives, while OrientationListener feeds a 0–3 rotation code to CameraHelper.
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
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.widget.RadioGroup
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
import com.tools.app.common.FileHelper
import com.tools.app.common.CameraReadyEvent
import com.tools.app.common.HideGuideEvent
import com.tools.app.common.ShowGuideEvent
import com.tools.app.common.ZoomRatioEvent
import com.tools.app.common.enableTouchScale
import com.tools.app.common.getCameraTips
import com.tools.app.common.getGuideKey
import com.tools.app.common.isSkinI
import com.tools.app.common.isSkinIII
import com.tools.app.common.registerFilePicker
import com.tools.app.common.showToastRes
import com.tools.app.common.startCaptureResult
import com.tools.app.factory.SourceFactory
import com.tools.app.factory.SourceHandler
import com.tools.app.flowbus.observe
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.CaptureModeAdapter2
import com.tools.app.utils.Logger
import app.binding.OcrActivityBinding
import decoration.ItemSpacingDecoration
import java.io.File
import kotlinx.coroutines.launch

class OcrCameraActivity : BaseActivity() {
    companion object OcrLauncher {
        /**
         * Puts the screen type under the "type" extra, which onCreate reads back to choose the
         * SourceHandler.
         */
        fun start(context: Context, type: String) {
            if (context is MainActivity) {
                val intent = Intent(context, OcrCameraActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, OcrCameraActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }
    }

    // 通过反射创建视图绑定
    private val binding by lazy {
        OcrActivityBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as OcrActivityBinding
    }

    /**
     * Set in onCreate before setupViews, which reads it at once; every mode lookup in this class
     * goes through it.
     */
    private lateinit var module: SourceHandler

    /**
     * Index into the module's mode list; it starts at module.getCount() and then follows the
     * snapped or tapped item of the mode strip.
     */
    private var selectedMode = 0
    private var audioManager: AudioManager? = null
    private var orientationListener: OrientationListener? = null

    /**
     * Kept parallel to selectedRotations: addImagePath appends to both together, and
     * recognizeImages reads rotations by the same index as paths.
     */
    private val selectedPaths = ArrayList<String?>()
    private val selectedRotations = ArrayList<Int>()
    private var storageDenied = false  // 标记是否曾经拒绝

    /**
     * True only while syncFlashModeChooser checks a radio button; without it, opening the chooser
     * would fire onFlashModeChanged, which hides the chooser at once and rewrites the preference.
     */
    private var presettingFlash = false
    private var type: String = "0"
    /**
     * The size check runs after each add, so at most 13 paths go on; recognizeImages gets no
     * rotation list here, so EXIF is the only rotation source, and null entries from
     * resolveUriToPath are skipped there.
     */
    private val pickLauncher =
        registerFilePicker { list ->
            if (list.isEmpty()) return@registerFilePicker
            val result = ArrayList<String?>()
            for (uri in list) {
                result.add(FileHelper.resolveUriToPath(uri, baseContext))
                if (result.size > 12) break
            }
            recognizeImages(result, null)
        }
    /**
     * Shared by the strip setup, its scroll listener and scrollToSnapView, so snap distances are
     * measured against the same layout manager the RecyclerView uses.
     */
    val snapHelper = LinearSnapHelper()
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        // Calling toString() on a missing extra gives the string "null", which is passed to
        // SourceFactory unchanged.
        type = intent.getStringExtra("type").toString()
        module = SourceFactory.createSource(type)
        selectedMode = module.getCount()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        // the CameraX preview (BaseActivity drops saved fragments, so it is added on every create)
        supportFragmentManager.beginTransaction().replace(R.id.camera_container, CameraFragment()).commit()
        setupViews()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }


    private fun setupViews() {
        // 检查并播放首次语音提示
        updateModeUi(module.getTagAt(selectedMode))
        Logger.info("check guide->ocr_guide_${module.getTag()}")
        // 检查是否第一次播放
        if (AppPreferences.getGuideShownCount("ocr_guide_" + module.getTag()) == 0) {
            // 标记为已播放
            AppPreferences.setGuideShownCount("ocr_guide_" + module.getTag(), 1)
            if (isSkinI()) {
                speakModeTips()
            }
        }

        binding.close.setOnClickListener { onBackClick(it) }

        binding.capture.enableTouchScale(0.8f)
        // capture click listener
        binding.capture.setOnClickListener { onShutterClick(it) }


        if (!isSkinI()) {
            binding.guide.visibility = View.GONE
        }
        binding.guide.setOnClickListener { onGuideClick(it) }
        binding.gallery.setOnClickListener { onGalleryClick(it) }
        binding.flash.setOnClickListener { onFlashToggleClick(it) }

        binding.flashGroup.setOnCheckedChangeListener { group, checkedId ->
            if (!presettingFlash) onFlashModeChanged(group, checkedId)
        }

        val list = module.getIndexList()
        // Three layouts: more than one mode gets a snapping horizontal strip, exactly one shows a
        // fixed label, and an empty or null list hides the whole mode area.
        if (list != null && list.size > 1) {
            val modeRv = binding.modeRecyclerview


            modeRv.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(modeRv)
            modeRv.addItemDecoration(ItemSpacingDecoration())
            val modeAdapter = CaptureModeAdapter2()
            modeAdapter.setItems(list)
            modeAdapter.setSelectedPosition(selectedMode)
            modeRv.adapter = modeAdapter
            lifecycleScope.launch {
                // Brings the item two before the selection into view first; for example,
                // selectedMode 4 scrolls to position 2. After 200 ms, scrollToSnapView moves the
                // selected view onto the snap point, and it does nothing if the adapter has no
                // selected view by then.
                if (selectedMode > 1) {
                    modeRv.scrollToPosition(selectedMode - 2)
                }
                kotlinx.coroutines.delay(200)
                scrollToSnapView(modeAdapter)
            }
            // 监听滚动事件，处理吸附效果
            modeRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The snapped item becomes the mode only when scrolling stops; a position
                    // equal to the current one is ignored, so the UI is not rebuilt.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView = snapHelper.findSnapView(layoutManager)
                        if (snapView != null) {
                            val position = layoutManager.getPosition(snapView)
                            if (position != selectedMode) {
                                modeAdapter.setSelectedPosition(position)
                                selectedMode = position
                                modeAdapter.notifyDataSetChanged()
                                updateModeUi(module.getTagAt(selectedMode))
                            }
                        }
                    }
                }
            })
            modeAdapter.setOnItemClickListener(object : CaptureModeAdapter2.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Any tap stops guide audio, even on the current mode; a different mode is
                    // selected at once and then scrolled to its snap point.
                    stopSpeech()
                    if (position != selectedMode) {
                        modeAdapter.setSelectedPosition(position)
                        selectedMode = position
                        modeAdapter.notifyDataSetChanged()
                        updateModeUi(module.getTagAt(selectedMode))
                        lifecycleScope.launch {
                            kotlinx.coroutines.delay(200)
                            scrollToSnapView(modeAdapter)
                        }
                    }
                }
            })
        } else if (list != null && list.size == 1) {
            binding.mode.visibility = View.VISIBLE
            binding.mode.setText(list[0])
        } else {
            binding.captureModeLayout.visibility = View.GONE
        }
        enableOrientationListener()

        // Flash is applied from preferences only after the camera reports ready; 0, 1 and 2 map to
        // the auto, on and off icons, and any other value maps to the light icon.
        observe(CameraReadyEvent.INSTANCE) {
            val flashMode=  AppPreferences.getCameraFlash()
            CameraHelper.instance.setFlashMode(flashMode)
            val resId: Int = when (flashMode) {
                0 -> {
                    R.drawable.ic_flash_auto
                }
                1 -> {
                    R.drawable.ic_flash_on
                }
                2 -> {
                    R.drawable.ic_flash_off
                }
                else -> {
                    R.drawable.ic_flash_light
                }
            }
            CameraHelper.instance.setFlashMode(flashMode)
            binding.flash.setImageResource(resId)
        }

        observe(ZoomRatioEvent.INSTANCE) {
            // Shows the ratio with one decimal, so 2.0 becomes "2.0x".
            binding.zoomPanel.zoomText.text="${String.format("%.1f", it)}x"
        }
    }

    /**
     * Scrolls the strip horizontally by the snap helper's x distance for the adapter's selected
     * view; it does nothing if that view is null or already aligned, and it ignores the y
     * distance.
     */
    private fun scrollToSnapView(modeAdapter: CaptureModeAdapter2) {
        val snapView =
            modeAdapter.selectedView ?: return
        // 计算滑动距离并滚动到吸附位置
        val snapDistance =
            snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
        if (snapDistance != null) {
            if (snapDistance[0] != 0) {
                binding.modeRecyclerview.scrollBy(snapDistance[0], 0)
            }
        }
    }

    /**
     * 检查存储权限，已授权则打开相册，否则先申请权限
     */
    private fun preparePermission() {
        // With the permission granted, the picker opens at once; its launch input is whether the
        // current mode allows batching.
        if (PermissionTool.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickLauncher.launch(hasStoragePermission())
            return
        }
        val title = getString(R.string.permission_apply_read_external_storage)
        PermissionTool.requestPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            title,
            {
                pickLauncher.launch(hasStoragePermission())
            }, {
                // The first denial only sets storageDenied; every later denial goes to
                // requestPermissionOrOpenSettings, because nothing here resets the flag.
                showToastRes(R.string.please_allow_read_external_storage)
                if (!storageDenied) {
                    storageDenied = true
                } else {
                    requestPermissionOrOpenSettings()
                }
            })
    }

    /**
     * After a denial, when Android reports that no rationale is needed, this opens the app's
     * details settings page; otherwise it calls preparePermission again, which shows a fresh
     * request.
     */
    private fun requestPermissionOrOpenSettings() {
        // 2. 检查是否应该显示"权限拒绝但可以申请"
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // 3. 用户勾选了"不再询问" → 引导跳转设置
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", App.instance.packageName, null)
                }
            startActivity(intent) // 直接调用Activity的方法
        } else {
            // 4. 可以重新申请（包括首次安装后的从未拒绝）
            preparePermission() // 重新申请权限
        }
    }

    /**
     * Mirrors the saved flash value onto the radio group, using the same 0–3 mapping as the rest
     * of the class.
     */
    private fun syncFlashModeChooser() {
        presettingFlash = true
        when (AppPreferences.getCameraFlash()) {
            0 -> binding.flashGroup.check(R.id.flash_auto)
            1 -> binding.flashGroup.check(R.id.flash_on)
            2 -> binding.flashGroup.check(R.id.flash_off)
            else -> binding.flashGroup.check(R.id.flash_light)
        }
        presettingFlash = false
    }

    private fun enableOrientationListener() {
        orientationListener = OrientationListener(this)
        orientationListener?.enable()
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        stopSpeech()
        finish()
    }

    private fun onShutterClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The button stays disabled until the photo callback runs, so repeated taps cannot start
        // overlapping captures.
        binding.capture.isEnabled = false
        stopSpeech()
        // The shutter sound plays only when the system stream volume is above 0; a missing
        // AudioManager counts as 0.
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (currentVolume > 0) {
            MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
        }
        Logger.info("currentVolume:$currentVolume")
        CameraHelper.instance.takePhoto(this, object : CameraHelper.PhotoCallback {
            override fun onPhotoResult(uri: Uri?, rotation: Int) {
                // Re-enabled both for a result and for a null uri; a null uri drops the capture
                // without any feedback.
                binding.capture.isEnabled = true
                if (uri != null) {
                    // Modes that allow batching collect the photo for a later tap on the batch
                    // thumbnail; other modes send this single photo and its rotation straight to
                    // recognition.
                    if (hasStoragePermission()) {
                        addImagePath(uri.path, rotation)
                    } else {
                        val array=arrayListOf(uri.path)
                        val array2=arrayListOf(rotation)
                        recognizeImages(array, array2)
                    }
                }
            }
        })
    }

    private fun onGuideClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (isSkinI()) {
            speakModeTips()
        }
    }

    private fun onGalleryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        stopSpeech()
        preparePermission()
    }

    private fun onFlashToggleClick(@Suppress("UNUSED_PARAMETER") view: View) {
        stopSpeech()
        // Toggles the chooser; opening it first syncs the checked button to the saved mode.
        if (binding.flashChooser.visibility != View.VISIBLE) {
            binding.flashChooser.visibility = View.VISIBLE
            syncFlashModeChooser()
        } else {
            binding.flashChooser.visibility = View.GONE
        }
    }

    /**
     * Maps the checked button to 0 for auto, 1 for on, 2 for off and 3 for anything else. It then
     * applies the value to the camera, saves it and closes the chooser with the new icon.
     */
    private fun onFlashModeChanged(@Suppress("UNUSED_PARAMETER") group: RadioGroup, checkedId: Int) {
        var flashMode=0
        val res:Int
        when (checkedId) {
            R.id.flash_auto -> {
                flashMode = 0
                res= R.drawable.ic_flash_auto
            }
            R.id.flash_on -> {
                flashMode = 1
                res= R.drawable.ic_flash_on
            }
            R.id.flash_off -> {
                flashMode = 2
                res= R.drawable.ic_flash_off
            }
            else -> {
                flashMode = 3
                res= R.drawable.ic_flash_light
            }
        }
        CameraHelper.instance.setFlashMode(flashMode)
        AppPreferences.setCameraFlash(flashMode)
        binding.flashChooser.visibility = View.GONE
        binding.flash.setImageResource(res)
    }

    /**
     * Posts only when the current mode has a guide key; the value 200 is passed to the bus along
     * with the event and key.
     */
    private fun speakModeTips() {
        val key = getGuideKey(module.getTagAt(selectedMode))
        if (key.isNotEmpty()) {
            post(ShowGuideEvent.INSTANCE,key,200)
        }
    }

    private fun stopSpeech() {
        post(HideGuideEvent.INSTANCE)
    }

    /**
     * For each non-blank path, the EXIF rotation in degrees is added to the caller's value, mapped
     * 1→90, 2→180, 3→270 and otherwise 0. For example, EXIF 90 plus value 3 gives 360, which % 360
     * turns into 0. A non-null rotations list must be at least as long as path.
     */
    private fun recognizeImages(path: ArrayList<String?>, rotations: ArrayList<Int>?) {
        Logger.info("show:$path")
        val resultList = ArrayList<String>()
        for (index in path.indices) {
            if (!path[index].isNullOrBlank()) {
                var rotation = 0
                val exif = ExifInterface(File(path[index]))
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                Logger.info("exif:$orientation")
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                }
                val orientationValue = if (rotations != null) {
                    when (rotations[index]) {
                        1 -> 90
                        2 -> 180
                        3 -> 270
                        else -> 0
                    }
                } else {
                    0
                }
                val sourcePath = path[index] ?: ""
                val degrees = orientationValue + rotation
                // The file is decoded with the 1000 argument, rotated and saved again as a JPEG;
                // if the saved path comes back empty, the source path is used instead.
                val bitmap = FileHelper.decodeSampledBitmap(sourcePath, 1000)
                val rotated = if (bitmap != null) {
                    FileHelper.rotateBitmap(bitmap, degrees % 360)
                } else null
                val filePath = FileHelper.saveBitmapAsJpeg(this, rotated)
                val resultPath = if (!TextUtils.isEmpty(filePath)) {
                    filePath
                } else {
                    sourcePath
                }
                if (!TextUtils.isEmpty(resultPath)) {
                    resultList.add(resultPath)
                }
            }
        }
        // The whole list goes out in one call, even when it is empty, together with the mode tag
        // and the title bar's languages.
        startCaptureResult(
            resultList,
            module.getTagAt(selectedMode),
            src = binding.titleBar.srcLang,
            dst = binding.titleBar.dstLang
        )
    }

    /**
     * Ignores blank paths. Each capture adds to both lists, shows the running count, loads the
     * newest image as the thumbnail and sets the same click handler again.
     */
    private fun addImagePath(path: String?, orientation: Int) {
        if (path.isNullOrBlank()) {
            return
        }
        selectedPaths.add(path)
        selectedRotations.add(orientation)
        if (selectedPaths.size > 0) {
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.captureCount.text = "${selectedPaths.size}"
            Glide.with(binding.multiImageThumb)
                .load(path)
                .into(binding.multiImageThumb)
            binding.multiImageContainer.setOnClickListener { onMultiImageClick(it) }
        }
    }

    /**
     * Sends the whole batch with its rotations; the lists are not cleared here.
     */
    private fun onMultiImageClick(@Suppress("UNUSED_PARAMETER") view: View) {
        recognizeImages(selectedPaths, selectedRotations)
    }

    /**
     * The guide button shows only for a non-empty guide key under skin I. The batch container is
     * hidden for modes without batching, but only addImagePath shows it again. Translation is
     * enabled only for the "pzfy" tag, and under skin III any other mode pins the flash button to
     * the parent's end, which nothing here undoes later.
     */
    private fun updateModeUi(mode: String) {
        val guideKey = getGuideKey(mode)
        binding.guide.visibility =
            if (guideKey.isNotEmpty() && isSkinI()) View.VISIBLE else View.GONE
        val tips = getCameraTips(this, mode)
        if (tips.isEmpty()) {
            binding.modeTips.visibility = View.GONE
        } else {
            binding.modeTips.visibility = View.VISIBLE
            binding.modeTips.text = tips
        }
        if (!hasStoragePermission()) {
            binding.multiImageContainer.visibility = View.GONE
        }
        binding.titleBar.enableTranslate("pzfy" == mode)
        if (isSkinIII() && "pzfy" != mode) {
            val lp=binding.flash.layoutParams as ConstraintLayout.LayoutParams
            lp.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID
            binding.flash.layoutParams=lp
        }
    }

    /**
     * 当前模式是否支持多张图片
     */
    private fun hasStoragePermission(): Boolean {
        return module.isSupported(selectedMode)
    }

    /**
     * Created and enabled in setupViews, enabled again in onResume and disabled in onPause, so it
     * reports only while the screen is in front.
     */
    class OrientationListener(context: Context?) :
        OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            Logger.info("orientation:$orientation")
            val rotation: Int
            // Angles 45–135 give 1, 136–225 give 2 and 226–315 give 3; angles 0–44 and 316–359,
            // and the unknown value −1, give 0. For example, 100 gives 1.
            if (orientation in 45..135) {
                rotation = 1
            } else if (orientation in 136..225) {
                rotation = 2
            } else if (orientation in 226..315) {
                rotation = 3
            } else {
                rotation = 0
            }
            CameraHelper.instance.setOrientation(rotation)
        }
    }
}
